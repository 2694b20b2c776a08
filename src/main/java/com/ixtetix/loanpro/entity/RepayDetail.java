/*
 * Serializable record of one loan's repayment details: amounts, fees, the withdrawal and guarantee
 * cards, two timestamps, status strings, the repayment order number, overdue rates and an overdue
 * flag. It only stores and returns values through plain getters and setters; nothing is computed
 * or checked.
 */
package com.ixtetix.loanpro.entity;

import java.io.Serializable;

public class RepayDetail implements Serializable{
	/**
	 * Money amounts and rates are kept as Strings, so callers must parse them before doing any
	 * arithmetic or numeric formatting.
	 */
	private String loan_amount;
	private String net_amount;
	/**
	 * Reads false until it is set.
	 */
	private boolean have_repayment_record;
	private String repayment_amount;
	private String loan_left_amount;
	private String withdraw_card_no;
	private String withdraw_bank_short_name;
	private String guarantee_card_no;
	private String guarantee_bank_short_name;
	/**
	 * The class fixes no unit for transaction_time or due_time, and both read 0 until set.
	 */
	private long transaction_time;
	private String withdraw_card_type;	//划扣卡卡类型
	private String guarante_amount;	//担保费
	private String fee;	//服务费
	private String actually_fee;	//实扣服务费
	private String overdue_fee;	//实扣逾期费
	private long due_time;	//到期时间
	/**
	 * Both statuses are Strings, unlike the int status of UserBills.LoanBill, so comparisons with
	 * them must use string equality.
	 */
	private String loan_status;	//借款状态
	private String extend_status;	//展期状态
	private String order_no;	//还款订单号
	private String overdue_pf_mgr_rate;	//渠道逾期费率
	private String overdue_rate;	//合同逾期费率
	private boolean overdue;	//是否逾期

	public String getLoan_amount() {
		return loan_amount;
	}

	public void setLoan_amount(String loan_amount) {
		this.loan_amount = loan_amount;
	}

	public String getNet_amount() {
		return net_amount;
	}

	public void setNet_amount(String net_amount) {
		this.net_amount = net_amount;
	}

	public boolean isHave_repayment_record() {
		return have_repayment_record;
	}

	public void setHave_repayment_record(boolean have_repayment_record) {
		this.have_repayment_record = have_repayment_record;
	}

	public String getRepayment_amount() {
		return repayment_amount;
	}

	public void setRepayment_amount(String repayment_amount) {
		this.repayment_amount = repayment_amount;
	}

	public String getLoan_left_amount() {
		return loan_left_amount;
	}

	public void setLoan_left_amount(String loan_left_amount) {
		this.loan_left_amount = loan_left_amount;
	}

	public String getWithdraw_card_no() {
		return withdraw_card_no;
	}

	public void setWithdraw_card_no(String withdraw_card_no) {
		this.withdraw_card_no = withdraw_card_no;
	}

	public String getWithdraw_bank_short_name() {
		return withdraw_bank_short_name;
	}

	public void setWithdraw_bank_short_name(String withdraw_bank_short_name) {
		this.withdraw_bank_short_name = withdraw_bank_short_name;
	}

	public String getGuarantee_card_no() {
		return guarantee_card_no;
	}

	public void setGuarantee_card_no(String guarantee_card_no) {
		this.guarantee_card_no = guarantee_card_no;
	}

	public String getGuarantee_bank_short_name() {
		return guarantee_bank_short_name;
	}

	public void setGuarantee_bank_short_name(String guarantee_bank_short_name) {
		this.guarantee_bank_short_name = guarantee_bank_short_name;
	}

	public long getTransaction_time() {
		return transaction_time;
	}

	public void setTransaction_time(long transaction_time) {
		this.transaction_time = transaction_time;
	}

	public String getWithdraw_card_type() {
		return withdraw_card_type;
	}

	public void setWithdraw_card_type(String withdraw_card_type) {
		this.withdraw_card_type = withdraw_card_type;
	}

	public String getGuarante_amount() {
		return guarante_amount;
	}

	public void setGuarante_amount(String guarante_amount) {
		this.guarante_amount = guarante_amount;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getActually_fee() {
		return actually_fee;
	}

	public void setActually_fee(String actually_fee) {
		this.actually_fee = actually_fee;
	}

	public String getOverdue_fee() {
		return overdue_fee;
	}

	public void setOverdue_fee(String overdue_fee) {
		this.overdue_fee = overdue_fee;
	}

	public long getDue_time() {
		return due_time;
	}

	public void setDue_time(long due_time) {
		this.due_time = due_time;
	}

	public String getLoan_status() {
		return loan_status;
	}

	public void setLoan_status(String loan_status) {
		this.loan_status = loan_status;
	}

	public String getExtend_status() {
		return extend_status;
	}

	public void setExtend_status(String extend_status) {
		this.extend_status = extend_status;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getOverdue_pf_mgr_rate() {
		return overdue_pf_mgr_rate;
	}

	public void setOverdue_pf_mgr_rate(String overdue_pf_mgr_rate) {
		this.overdue_pf_mgr_rate = overdue_pf_mgr_rate;
	}

	public String getOverdue_rate() {
		return overdue_rate;
	}

	public void setOverdue_rate(String overdue_rate) {
		this.overdue_rate = overdue_rate;
	}

	/**
	 * Returns the stored flag as given; it is not derived from due_time.
	 */
	public boolean isOverdue(){
		return overdue;
	}

	public void setOverdue(boolean overdue){
		this.overdue = overdue;
	}
}
