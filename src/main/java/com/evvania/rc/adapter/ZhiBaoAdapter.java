/*
 * Shows a list of bill entries in a RecyclerView as a header row followed by movement rows. The
 * host activity's type picks one of two header layouts. getItemViewType classifies each position:
 * the header at position 0, status 10 entries as deduction rows, all other entries as common rows,
 * and a lone header when the list holds one entry. onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder fills it from the entry and the shared BillDetailsBean totals. Each
 * holder gets its TextViews through ButterKnife.bind in its constructor.
 */
package com.evvania.rc.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvania.rc.R;
import com.evvania.rc.bean.BillDetailsBean;
import com.evvania.rc.bport.CurrentBillDetailsActivity;
import com.evvania.rc.bport.MonthBillDetailsActivity;
import com.evvania.rc.utils.DateUtils;

import java.util.List;

/**
 * 质保金收支明细适配器
 */
public class ZhiBaoAdapter extends RecyclerView.Adapter {

    /**
     * Used both to inflate layouts and, for month data, to be cast to MonthBillDetailsActivity so
     * the header can read the billing period fields.
     */
    private Activity activity;
    /**
     * Position 0 is treated as the header, so that entry's own fields are never shown and movement
     * rows start at position 1. It may be null, in which case getItemCount reports zero.
     */
    private List<BillDetailsBean.ResultBean> arrayList;
    private boolean isMonthData;// true:月账单；否则是当前账单
    /**
     * Supplies the header totals. When it is null, the header keeps its layout's text and
     * tv_nodata_mark is left as laid out.
     */
    private BillDetailsBean billDetailsBean;

    /**
     * These values are returned by getItemViewType and read back by onCreateViewHolder.
     * RecyclerView pools holders per value, so each value must always map to the same holder
     * class.
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_COMMON_KOUKUAN = 2;
    /**
     * Reported only for a one-entry list. Keeping it apart from TYPE_ZERO keeps headers whose
     * tv_nodata_mark was hidden out of the pool used for the lone header.
     */
    public static final int TYPE_NODATA = 3;

    public ZhiBaoAdapter(Activity activity, List<BillDetailsBean.ResultBean> arrayList, BillDetailsBean billDetailsBean) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.billDetailsBean = billDetailsBean;
        // Only CurrentBillDetailsActivity selects the current-bill header. Every other activity
        // counts as month data and must then be a MonthBillDetailsActivity, because the header
        // binding casts to it.
        if (activity instanceof CurrentBillDetailsActivity) {
            isMonthData = false;
        } else {
            isMonthData = true;
        }
    }

    /**
     * Every layout is inflated with a null parent, so viewGroup only receives the holder and
     * supplies no layout params. For example, with three entries, type 0 gives a header, type 2
     * gives a CommonKoukuanHolder, and type 1 or any other value gives a CommonHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // A one-entry list always gets a header holder, which covers TYPE_NODATA without a
        // branch of its own.
        if (arrayList.size() == 1) {
            // Month data uses the seven-field NodataHolder header; current data uses the
            // three-field NodataHolderC.
            if (isMonthData) {
                View view = activity.getLayoutInflater().inflate(R.layout.layout_money_title_nodata, null);
                return new NodataHolder(view);
            } else {
                View view = activity.getLayoutInflater().inflate(R.layout.layout_cmoney_title_nodata, null);
                return new NodataHolderC(view);
            }
        } else {
            if (viewType == TYPE_ZERO) {
                if (isMonthData) {
                    View view = activity.getLayoutInflater().inflate(R.layout.layout_money_title_nodata, null);
                    return new NodataHolder(view);
                } else {
                    View view = activity.getLayoutInflater().inflate(R.layout.layout_cmoney_title_nodata, null);
                    return new NodataHolderC(view);
                }
            } else if (viewType == TYPE_COMMON_KOUKUAN) {// 扣款条目
                View view = activity.getLayoutInflater().inflate(R.layout.layout_money_item_koukuan, null);
                return new CommonKoukuanHolder(view);
            } else {
                View view = activity.getLayoutInflater().inflate(R.layout.layout_money_item, null);
                return new CommonHolder(view);
            }
        }
    }

    /**
     * Position 0 is the header unless the list has exactly one entry, and beyond it only status 10
     * is singled out. For example, statuses [any, 1, 10, 15] give types 0, 1, 2, 1, so a refund
     * row still uses CommonHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (arrayList.size() == 1) {
            return TYPE_NODATA;
        }
        if (position == 0) {
            return TYPE_ZERO;
        } else if (arrayList.get(position).getStatus() == 10) {
            return TYPE_COMMON_KOUKUAN;
        } else {
            return TYPE_COMMON;
        }
    }

    /**
     * Each branch casts viewHolder using the same rules as getItemViewType, so these branches must
     * stay in step with onCreateViewHolder or the cast fails. A deduction row prints "-  " and the
     * absolute amount followed by ".00", so money of -200 or 200 both read as a deduction of 200.
     * Both of its dates go through DateUtils.getDate with a full timestamp pattern in and a
     * date-only pattern out.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Read for every position, including the header, although the header uses only
        // billDetailsBean and the activity.
        BillDetailsBean.ResultBean resultBean = arrayList.get(position);

        // A lone entry fills the header exactly like the position 0 header but does not hide
        // tv_nodata_mark, so the mark keeps its layout visibility.
        if (arrayList.size() == 1) {
            if (billDetailsBean != null) {
                // The month header appends ".00" to each total from billDetailsBean and builds the
                // period text from the activity's zdstime and zdetime, joined by a dash.
                if (isMonthData) {
                    ((NodataHolder) viewHolder).tv_one.setText("质保金余额(元)");
                    ((NodataHolder) viewHolder).tv_two.setText("当月扣款(元)");
                    ((NodataHolder) viewHolder).tv_cycle.setText("账单周期：" + ((MonthBillDetailsActivity) activity).zdstime + " ─ " + ((MonthBillDetailsActivity) activity).zdetime);
                    if (billDetailsBean != null) {
                        ((NodataHolder) viewHolder).tv_service_fee.setText(billDetailsBean.getSumKouKan() + ".00");
                        ((NodataHolder) viewHolder).tv_charge.setText(billDetailsBean.getSumRecharge() + ".00");
                        ((NodataHolder) viewHolder).tv_yue.setText(billDetailsBean.getYue() + ".00");
                    }
                } else {
                    ((NodataHolderC) viewHolder).tv_name.setText("质保金余额(元)");
                    if (billDetailsBean != null) {
                        ((NodataHolderC) viewHolder).tv_count.setText(billDetailsBean.getYue() + ".00");
                    }
                }
            }
        } else if (getItemViewType(position) == TYPE_ZERO) {
            // Only the position 0 header of a multi-entry list reaches here. Hiding tv_nodata_mark
            // sits inside this null check, so without billDetailsBean the mark stays as laid out.
            if (billDetailsBean != null) {
                if (isMonthData) {
                    ((NodataHolder) viewHolder).tv_one.setText("质保金余额(元)");
                    ((NodataHolder) viewHolder).tv_two.setText("当月扣款(元)");
                    ((NodataHolder) viewHolder).tv_cycle.setText("账单周期：" + ((MonthBillDetailsActivity) activity).zdstime + " ─ " + ((MonthBillDetailsActivity) activity).zdetime);
                    if (billDetailsBean != null) {
                        ((NodataHolder) viewHolder).tv_service_fee.setText(billDetailsBean.getSumKouKan() + ".00");
                        ((NodataHolder) viewHolder).tv_charge.setText(billDetailsBean.getSumRecharge() + ".00");
                        ((NodataHolder) viewHolder).tv_yue.setText(billDetailsBean.getYue() + ".00");
                    }
                    ((NodataHolder) viewHolder).tv_nodata_mark.setVisibility(View.GONE);
                } else {
                    ((NodataHolderC) viewHolder).tv_name.setText("质保金余额(元)");
                    if (billDetailsBean != null) {
                        ((NodataHolderC) viewHolder).tv_count.setText(billDetailsBean.getYue() + ".00");
                    }
                    ((NodataHolderC) viewHolder).tv_nodata_mark.setVisibility(View.GONE);
                }
            }
        } else if (getItemViewType(position) == TYPE_COMMON_KOUKUAN) {
            ((CommonKoukuanHolder) viewHolder).tv_name.setText("质保金扣款");
            ((CommonKoukuanHolder) viewHolder).tv_count.setText("-  " + Math.abs(resultBean.getMoney()) + ".00");
            ((CommonKoukuanHolder) viewHolder).tv_reason.setText(resultBean.getRemark());
            ((CommonKoukuanHolder) viewHolder).tv_koukuan_time.setText(DateUtils.getDate(resultBean.getHappendate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            ((CommonKoukuanHolder) viewHolder).tv_time.setText(DateUtils.getDate(resultBean.getChoosedate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        } else {
            ((CommonHolder) viewHolder).tv_time.setText(DateUtils.getDate(resultBean.getChoosedate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            // Statuses 1 and 5 add to the balance and share one color; status 15 subtracts, uses
            // the absolute amount and a darker color. Any other status shows its remark and the
            // amount with its own sign, so a recycled row keeps nothing.
            if (resultBean.getStatus() == 1) {
                ((CommonHolder) viewHolder).tv_name.setText("录入");
                ((CommonHolder) viewHolder).tv_count.setText("+  " + resultBean.getMoney() + ".00");
                ((CommonHolder) viewHolder).tv_count.setTextColor(Color.parseColor("#FFF5A623"));
            } else if (resultBean.getStatus() == 5) {
                ((CommonHolder) viewHolder).tv_name.setText("充值");
                ((CommonHolder) viewHolder).tv_count.setText("+  " + resultBean.getMoney() + ".00");
                ((CommonHolder) viewHolder).tv_count.setTextColor(Color.parseColor("#FFF5A623"));
            } else if (resultBean.getStatus() == 15) {
                ((CommonHolder) viewHolder).tv_name.setText("退款");
                ((CommonHolder) viewHolder).tv_count.setText("-  " + Math.abs(resultBean.getMoney()) + ".00");
                ((CommonHolder) viewHolder).tv_count.setTextColor(Color.parseColor("#FF333333"));
            } else {
                ((CommonHolder) viewHolder).tv_name.setText(resultBean.getRemark());
                ((CommonHolder) viewHolder).tv_count.setText((resultBean.getMoney() < 0 ? "-  " : "+  ") + Math.abs(resultBean.getMoney()) + ".00");
                ((CommonHolder) viewHolder).tv_count.setTextColor(Color.parseColor(resultBean.getMoney() < 0 ? "#FF333333" : "#FFF5A623"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including the header entry at position 0, so a list of n entries (n
        // at least 2) shows n-1 movement rows below the header.
        return arrayList == null ? 0 : arrayList.size();
    }

    // 普通收支明细的布局
    class CommonHolder extends RecyclerView.ViewHolder {
        /**
         * Same view as itemView, kept on the holder for direct access.
         */
        View rootView;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_count)
        TextView tv_count;

        public CommonHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Used only for status 10 entries. Binding sets all five fields every time, so a recycled row
     * keeps no stale text.
     */
    class CommonKoukuanHolder extends RecyclerView.ViewHolder {

        View rootView;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_reason)
        TextView tv_reason;
        @BindView(R.id.tv_koukuan_time)
        TextView tv_koukuan_time;
        @BindView(R.id.tv_time)
        TextView tv_time;

        /**
         * The row layout must provide all five ids, because binding fails on any absent one.
         */
        public CommonKoukuanHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    // 标题头布局，无数据时显示提示
    class NodataHolder extends RecyclerView.ViewHolder {

        View rootView;
        @BindView(R.id.tv_cycle)
        TextView tv_cycle;
        @BindView(R.id.tv_one)
        TextView tv_one;
        @BindView(R.id.tv_two)
        TextView tv_two;
        @BindView(R.id.tv_yue)
        TextView tv_yue;
        @BindView(R.id.tv_service_fee)
        TextView tv_service_fee;
        @BindView(R.id.tv_charge)
        TextView tv_charge;
        @BindView(R.id.tv_nodata_mark)
        TextView tv_nodata_mark;

        /**
         * Built from layout_money_title_nodata for month data, both as the position 0 header and
         * as the lone header of a one-entry list.
         */
        public NodataHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    class NodataHolderC extends RecyclerView.ViewHolder {

        View rootView;

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_nodata_mark)
        TextView tv_nodata_mark;
        @BindView(R.id.tv_count)
        TextView tv_count;

        /**
         * Built for the current-bill header. Binding touches only tv_name and tv_count, plus
         * tv_nodata_mark when the list has more than one entry.
         */
        public NodataHolderC(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

}
