/*
 * Feeds a RecyclerView with bill entries for a month bill or a current bill, under a balance
 * header. The element at index 0 is never shown as an entry: its slot is the header, and a
 * one-element list shows only that header. Later positions are split by status into plain rows and
 * rows whose look link opens the bill for that entry. The header reads its totals from the
 * BillDetailsBean given to the constructor and, for month bills, the cycle from the activity.
 */
package com.evvania.rc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.OnNoDoubleClickListener;
import com.evvania.rc.R;
import com.evvania.rc.bean.BillDetailsBean;
import com.evvania.rc.bport.CurrentBillDetailsActivity;
import com.evvania.rc.bport.MonthBillDetailsActivity;
import com.evvania.rc.commonactivity.DillInfoActivity;
import com.evvania.rc.utils.DateUtils;

import java.util.List;

/**
 * 充值 代金券 适配器
 */

public class ChargeAdapter extends RecyclerView.Adapter {
	
	private Activity activity;
	
	/**
	 * Entries to show, with index 0 standing for the header; a null list gives a count of zero.
	 */
	private List<BillDetailsBean.ResultBean> arrayList;
	
	/**
	 * True unless the activity is a CurrentBillDetailsActivity; when true the header code casts
	 * the activity to MonthBillDetailsActivity, so the adapter must be built by one of those two.
	 */
	private boolean isMonthData;
	
	/**
	 * Source of the header totals; when null the header figures are left unset.
	 */
	private BillDetailsBean billDetailsBean;
	
	public ChargeAdapter(Activity activity, List<BillDetailsBean.ResultBean> arrayList, BillDetailsBean billDetailsBean) {
		
		this.activity = activity;
		
		this.arrayList = arrayList;
		
		this.billDetailsBean = billDetailsBean;
		
		if (activity instanceof CurrentBillDetailsActivity) {
			
			isMonthData = false;
		} else {
			
			isMonthData = true;
		}
	}
	
	
	/**
	 * A one-element list always gets the header holder, whatever viewType says; otherwise type 0
	 * gets the header, type 2 the look-link row and anything else the plain row. The header holder
	 * is NodataHolder in month mode and NodataHolderC otherwise, matching the casts in
	 * onBindViewHolder.
	 */
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		
		if (arrayList.size() == 1) {
			
			//无数据item
			if (isMonthData) {
				
				View layout_nodata = activity.getLayoutInflater().inflate(R.layout.layout_money_title_nodata, null);
				
				return new NodataHolder(layout_nodata);
			} else {
				
				View layout_nodata = activity.getLayoutInflater().inflate(R.layout.layout_cmoney_title_nodata, null);
				
				return new NodataHolderC(layout_nodata);
			}
		} else {
			
			if (viewType == TYPE_ZERO) {
				
				//头item
				if (isMonthData) {
					
					View layout_nodata = activity.getLayoutInflater().inflate(R.layout.layout_money_title_nodata, null);
					
					return new NodataHolder(layout_nodata);
				} else {
					
					View layout_nodata = activity.getLayoutInflater().inflate(R.layout.layout_cmoney_title_nodata, null);
					
					return new NodataHolderC(layout_nodata);
				}
			} else if (viewType == TYPE_COMMON_KOUKUAN) {
				
				//扣款或核销代金券的item
				View layout_money_item = activity.getLayoutInflater().inflate(R.layout.layout_money_item_look, null);
				
				return new CommonKoukuanHolder(layout_money_item);
			} else {
				
				//普通item
				View layout_money_item = activity.getLayoutInflater().inflate(R.layout.layout_money_item, null);
				
				return new CommonHolder(layout_money_item);
			}
		}
	}
	
	/**
	 * With three entries whose statuses at positions 1 and 2 are 5 and 10, the types come out 0, 1
	 * and 2. Only statuses 7 and 10 get the look-link type, and position 0 is typed as the header
	 * without reading its status.
	 */
	@Override
	public int getItemViewType(int position) {
		
		if (arrayList.size() == 1) {
			
			return TYPE_NODATA;
		}
		
		if (position == 0) {
			
			return TYPE_ZERO;
		}
		
		if (arrayList.get(position).getStatus() != 10 && arrayList.get(position).getStatus() != 7) {
			
			return TYPE_COMMON;
		} else {
			
			return TYPE_COMMON_KOUKUAN;
		}
	}
	
	/**
	 * item is read even for the header slot, where it goes unused. The one-element and header
	 * branches write the same totals, but only the header of a longer list hides the no-data mark.
	 */
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		
		final BillDetailsBean.ResultBean item = arrayList.get(position);
		
		if (arrayList.size() == 1) {
			
			//无数据item
			if (isMonthData) {
				
				//月账单
				NodataHolder nodataHolder = (NodataHolder) holder;
				
				nodataHolder.tv_one.setText("充值余额(元)");
				nodataHolder.tv_two.setText("当月服务费(元)");
				nodataHolder.tv_cycle.setText("账单周期：" + ((MonthBillDetailsActivity) activity).zdstime + " ─ " + ((MonthBillDetailsActivity) activity).zdetime);
				
				if (billDetailsBean != null) {
					
					// Each total gets ".00" appended to its string form rather than being
					// number-formatted.
					nodataHolder.tv_service_fee.setText(billDetailsBean.getSumKouKan() + ".00");
					nodataHolder.tv_charge.setText(billDetailsBean.getSumRecharge() + ".00");
					nodataHolder.tv_yue.setText(billDetailsBean.getYue() + ".00");
				}
			} else {
				
				NodataHolderC nodataHolderC = (NodataHolderC) holder;
				
				nodataHolderC.tv_name.setText("充值余额(元)");
				
				if (billDetailsBean != null) {
					
					nodataHolderC.tv_count.setText(billDetailsBean.getYue() + ".00");
				}
			}
		} else {
			
			if (getItemViewType(position) == TYPE_ZERO) {
				
				//头item
				if (billDetailsBean != null) {
					
					if (isMonthData) {
						
						//月账单
						NodataHolder nodataHolder = (NodataHolder) holder;
						
						nodataHolder.tv_one.setText("充值余额(元)");
						nodataHolder.tv_two.setText("当月服务费(元)");
						nodataHolder.tv_cycle.setText("账单周期：" + ((MonthBillDetailsActivity) activity).zdstime + " ─ " + ((MonthBillDetailsActivity) activity).zdetime);
						
						if (billDetailsBean != null) {
							
							nodataHolder.tv_service_fee.setText(billDetailsBean.getSumKouKan() + ".00");
							nodataHolder.tv_charge.setText(billDetailsBean.getSumRecharge() + ".00");
							nodataHolder.tv_yue.setText(billDetailsBean.getYue() + ".00");
						}
						
						// Hidden because a longer list has entries under the header; the
						// one-element branch leaves the mark as inflated.
						nodataHolder.tv_nodata_mark.setVisibility(View.GONE);
					} else {
						
						NodataHolderC nodataHolderC = (NodataHolderC) holder;
						
						nodataHolderC.tv_name.setText("充值余额(元)");
						
						if (billDetailsBean != null) {
							
							nodataHolderC.tv_count.setText(billDetailsBean.getYue() + ".00");
						}
						
						nodataHolderC.tv_nodata_mark.setVisibility(View.GONE);
					}
				}
			} else if (getItemViewType(position) == TYPE_COMMON_KOUKUAN) {
				
				//扣款或核销代金券的item
				CommonKoukuanHolder commonKoukuanHolder = (CommonKoukuanHolder) holder;
				
				// Dates arrive as yyyy-MM-dd HH:mm:ss and are shown as the date part only.
				commonKoukuanHolder.tv_time.setText(DateUtils.getDate(item.getChoosedate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
				
				// Status 7 is a credit with a fixed label; the other look-link status, 10, shows
				// the entry's tname as a debit. Both print the absolute amount, so the sign comes
				// only from the prefix: -30 under status 10 reads as a minus prefix followed by
				// 30.
				if (item.getStatus() == 7) {
					
					//充值 代金券
					commonKoukuanHolder.tv_name.setText("充值-核销代金券");
					commonKoukuanHolder.tv_count.setTextColor(Color.parseColor("#FFF5A623"));
					commonKoukuanHolder.tv_count.setText("+  " + Math.abs(item.getMoney()) + ".00");
				} else {
					
					commonKoukuanHolder.tv_name.setText(item.getTname());
					commonKoukuanHolder.tv_count.setTextColor(Color.parseColor("#FF333333"));
					commonKoukuanHolder.tv_count.setText("-  " + Math.abs(item.getMoney()) + ".00");
				}
				
				// A new listener is set on each bind, replacing the one from the entry this
				// recycled row showed before, so the look link opens the current item's oid.
				commonKoukuanHolder.tv_look.setOnClickListener(new OnNoDoubleClickListener() {
					
					@Override
					public void onNoDoubleClick(View v) {
						
						//查看 账单
						activity.startActivity(new Intent(activity, DillInfoActivity.class).putExtra("orderid", item.getOid()));
					}
				});
			} else {
				
				//普通item
				CommonHolder commonHolder = (CommonHolder) holder;
				
				commonHolder.tv_time.setText(DateUtils.getDate(item.getChoosedate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
				
				// Statuses 1 and 5 are credits, shown with the amount as given. Status 15 is a
				// refund, whose amount is made positive behind a minus sign. Any other status shows
				// its remark and the amount with its own sign, so a recycled row keeps nothing.
				if (item.getStatus() == 1) {
					
					//录入
					commonHolder.tv_name.setText("录入");
					commonHolder.tv_count.setText("+  " + item.getMoney() + ".00");
					commonHolder.tv_count.setTextColor(Color.parseColor("#FFF5A623"));
				} else if (item.getStatus() == 5) {
					
					//充值
					commonHolder.tv_name.setText("充值");
					commonHolder.tv_count.setText("+  " + item.getMoney() + ".00");
					commonHolder.tv_count.setTextColor(Color.parseColor("#FFF5A623"));
				} else if (item.getStatus() == 15) {
					
					//退款
					commonHolder.tv_name.setText("退款");
					commonHolder.tv_count.setText("-  " + Math.abs(item.getMoney()) + ".00");
					commonHolder.tv_count.setTextColor(Color.parseColor("#FF333333"));
				} else {
					
					commonHolder.tv_name.setText(item.getRemark());
					// The sign follows the amount: -30 gets the minus prefix, its absolute value
					// and the colour used for debit rows, while zero and positive amounts get the
					// plus prefix and the credit colour.
					commonHolder.tv_count.setText((item.getMoney() < 0 ? "-  " : "+  ") + Math.abs(item.getMoney()) + ".00");
					commonHolder.tv_count.setTextColor(Color.parseColor(item.getMoney() < 0 ? "#FF333333" : "#FFF5A623"));
				}
			}
		}
	}
	
	/**
	 * Counts the header slot too, so a list of three elements shows two entries under the header,
	 * and an empty or null list shows nothing, not even the header.
	 */
	@Override
	public int getItemCount() {
		
		return arrayList == null ? 0 : arrayList.size();
	}
	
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
		
		
		public NodataHolder(@NonNull View itemView) {
			
			super(itemView);
			
			ButterKnife.bind(this, itemView);
			
			this.rootView = itemView;
		}
	}
	
	class NodataHolderC extends RecyclerView.ViewHolder {
		
		View rootView;
		
		@BindView(R.id.tv_name)
		TextView tv_name;
		
		@BindView(R.id.tv_count)
		TextView tv_count;
		
		@BindView(R.id.tv_nodata_mark)
		TextView tv_nodata_mark;
		
		
		public NodataHolderC(@NonNull View itemView) {
			
			super(itemView);
			
			ButterKnife.bind(this, itemView);
			
			this.rootView = itemView;
		}
	}
	
	class CommonKoukuanHolder extends RecyclerView.ViewHolder {
		
		View rootView;
		
		@BindView(R.id.tv_name)
		TextView tv_name;
		
		@BindView(R.id.tv_time)
		TextView tv_time;
		
		@BindView(R.id.tv_count)
		TextView tv_count;
		
		@BindView(R.id.tv_look)
		TextView tv_look;
		
		public CommonKoukuanHolder(@NonNull View itemView) {
			
			super(itemView);
			
			ButterKnife.bind(this, itemView);
			
			this.rootView = itemView;
		}
	}
	
	class CommonHolder extends RecyclerView.ViewHolder {
		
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
			
			this.rootView = itemView;
		}
	}
	
	/**
	 * Type values: 0 is the header of a longer list, 1 a plain row, 2 a look-link row and 3 a
	 * one-element list, though onCreateViewHolder tests list size rather than type 3.
	 */
	public final static int TYPE_ZERO = 0;
	
	public final static int TYPE_NODATA = 3;
	
	public final static int TYPE_COMMON = 1;
	
	public final static int TYPE_COMMON_KOUKUAN = 2;
}
