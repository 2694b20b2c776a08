/*
 * Serializable summary of a user's bills: the credit line, the borrowable, overdue and undue
 * amounts, and the bill list. The list arrives as JSON text in loan_list, and every getLoanList
 * call turns that text into LoanBill objects. PaymentAccountAdapter reads each LoanBill's
 * due_time, status, loan_gid and loan_left_amount.
 */
package com.ixtetix.loanpro.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.ixtetix.loanpro.net.StringSerializer;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class UserBills implements Serializable {

	private String credit_line;
	private String can_borrow_amount;
	private String overdue_amount;
	private String undue_amount;
	/**
	 * Kept as raw text with a custom Gson adapter attached; getLoanList is what parses it into
	 * bills.
	 */
	@JsonAdapter(StringSerializer.class)
	private String loan_list;
	/**
	 * Replaced on every getLoanList call, so a list given to setLoanList is lost on the next read.
	 */
	private ArrayList<LoanBill> loanList;

	public String getCredit_line() {
		return credit_line;
	}

	public void setCredit_line(String credit_line) {
		this.credit_line = credit_line;
	}

	public String getCan_borrow_amount() {
		return can_borrow_amount;
	}

	public void setCan_borrow_amount(String can_borrow_amount) {
		this.can_borrow_amount = can_borrow_amount;
	}

	public String getOverdue_amount() {
		return overdue_amount;
	}

	public void setOverdue_amount(String overdue_amount) {
		this.overdue_amount = overdue_amount;
	}

	public String getUndue_amount() {
		return undue_amount;
	}

	public void setUndue_amount(String undue_amount) {
		this.undue_amount = undue_amount;
	}

	public String getLoan_list() {
		return loan_list;
	}

	public void setLoan_list(String loan_list) {
		this.loan_list = loan_list;
	}

	public ArrayList<LoanBill> getLoanList() {
		// Starts a new list on each call, so repeated calls parse the same text again.
		loanList = new ArrayList<>();
		try {
			// Each element is written back to text and mapped to LoanBill by a new Gson. Any
			// exception is printed and the list built so far is returned; for example, if the
			// third of three elements fails, the first two come back.
			JSONArray jsonArray = new JSONArray(loan_list);
			for (int i = 0; i < jsonArray.length(); i++) {
				loanList.add(new Gson().fromJson(jsonArray.get(i).toString(), LoanBill.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loanList;
	}

	public void setLoanList(ArrayList<LoanBill> loanList) {
		this.loanList = loanList;
	}

	public class LoanBill implements Serializable {

		private String loan_gid;
		private String deduction_gid;
		private String bank_short_name;
		private String card_no;
		private int exceed_days;
		private String loan_left_amount;
		/**
		 * Treated as seconds: PaymentAccountAdapter multiplies it by 1000 before comparing it with
		 * System.currentTimeMillis.
		 */
		private long due_time;
		private boolean can_refund;
		/**
		 * PaymentAccountAdapter gives status 0 one button state, 1 to 4 a second and 5 a third;
		 * other values leave the button unchanged.
		 */
		private int status;
		private boolean can_renew;
		private int loan_type;

		public String getLoan_gid() {
			return loan_gid;
		}

		public void setLoan_gid(String loan_gid) {
			this.loan_gid = loan_gid;
		}

		public String getDeduction_gid() {
			return deduction_gid;
		}

		public void setDeduction_gid(String deduction_gid) {
			this.deduction_gid = deduction_gid;
		}

		public String getBank_short_name() {
			return bank_short_name;
		}

		public void setBank_short_name(String bank_short_name) {
			this.bank_short_name = bank_short_name;
		}

		public String getCard_no() {
			return card_no;
		}

		public void setCard_no(String card_no) {
			this.card_no = card_no;
		}

		public int getExceed_days() {
			return exceed_days;
		}

		public void setExceed_days(int exceed_days) {
			this.exceed_days = exceed_days;
		}

		public String getLoan_left_amount() {
			return loan_left_amount;
		}

		public void setLoan_left_amount(String loan_left_amount) {
			this.loan_left_amount = loan_left_amount;
		}

		public long getDue_time() {
			return due_time;
		}

		public void setDue_time(long due_time) {
			this.due_time = due_time;
		}

		public boolean isCan_refund() {
			return can_refund;
		}

		public void setCan_refund(boolean can_refund) {
			this.can_refund = can_refund;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public boolean isCan_renew() {
			return can_renew;
		}

		public void setCan_renew(boolean can_renew) {
			this.can_renew = can_renew;
		}

		public int getLoan_type() {
			return loan_type;
		}

		public void setLoan_type(int loan_type) {
			this.loan_type = loan_type;
		}
	}

}
