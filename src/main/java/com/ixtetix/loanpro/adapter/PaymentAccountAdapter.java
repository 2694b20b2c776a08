/*
 * Binds loan bills to list rows showing the remaining amount, the due date and an overdue marker,
 * plus an action button whose label and clickability depend on the bill status. Rows are reused
 * through ViewHolder, and tapping the button opens BillPayDetailActivity with the loan id and the
 * remaining amount.
 */
package com.ixtetix.loanpro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.activity.BillPayDetailActivity;
import com.ixtetix.loanpro.entity.UserBills;
import com.ixtetix.loanpro.util.DateUtil;

import java.util.ArrayList;

public class PaymentAccountAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<UserBills.LoanBill> items;

	public PaymentAccountAdapter(Activity context, ArrayList<UserBills.LoanBill> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null && items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.repayment_account_item, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserBills.LoanBill bill = (UserBills.LoanBill) getItem(position);
		holder.tvNum.setText(bill.getLoan_left_amount());
		// due_time is in seconds and is multiplied by 1000 for DateUtil and the overdue check, so
		// a due_time of 1,000 becomes 1,000,000 milliseconds.
		holder.tvDate.setText(DateUtil.longToString(bill.getDue_time() * 1000) + "到期");
		//已逾期
		if (System.currentTimeMillis() > bill.getDue_time() * 1000) {
			// INVISIBLE rather than GONE keeps the row layout the same whether or not the bill is
			// overdue.
			holder.mOver.setVisibility(View.VISIBLE);
		} else {
			holder.mOver.setVisibility(View.INVISIBLE);
		}
		holder.mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BillPayDetailActivity.class);
				intent.putExtra("loan_gid", bill.getLoan_gid());
				intent.putExtra("repayment_amount", bill.getLoan_left_amount());
				// Both amount extras carry the same remaining amount.
				intent.putExtra("borrowCount", bill.getLoan_left_amount());
				context.startActivity(intent);
			}
		});
		// The switch runs after setOnClickListener, which makes the view clickable, so
		// setClickable(false) for statuses 0 and 5 stays in effect. A status outside 0 to 5 keeps
		// whatever text and clickability the reused row last had.
		switch (bill.getStatus()) {
			case 0:
				//打款中
				holder.mButton.setText("打款中");
				holder.mButton.setClickable(false);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				holder.mButton.setText("立即还款");
				holder.mButton.setClickable(true);
				break;
			case 5:
				//借款失败
				holder.mButton.setText("借款失败");
				holder.mButton.setClickable(false);
				break;
		}
		return convertView;
	}

	class ViewHolder {

		private TextView tvNum;
		private TextView tvDate;
		private TextView mButton;
		private ImageView mOver;

		public ViewHolder(View view) {
			tvNum = (TextView) view.findViewById(R.id.item_repayment_num);
			tvDate = (TextView) view.findViewById(R.id.item_repayment_date);
			mButton = (TextView) view.findViewById(R.id.item_repayment_btn);
			mOver = (ImageView) view.findViewById(R.id.item_repayment_status);
			view.setTag(this);
		}
	}
}
