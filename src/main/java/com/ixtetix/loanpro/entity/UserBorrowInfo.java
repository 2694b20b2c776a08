/*
 * Serializable record of a user's borrowing terms and limits: rates, product period, credit line,
 * borrowable amount, due time, authorisation fields, limit flags, an order id, a refusal flag, a
 * transaction-password flag, extra fee info and a multiple flag. It only stores values through
 * plain getters and setters.
 */
package com.ixtetix.loanpro.entity;

import java.io.Serializable;
import java.util.HashMap;

public class UserBorrowInfo implements Serializable {

	private String guarantee_rate;
	private String base_rate;
	private String product_period;
	/**
	 * credit_line and can_borrow_amount are ints here, while UserBills holds fields with the same
	 * names as Strings, so code that moves values between the two must convert them.
	 */
	private int credit_line;
	private int can_borrow_amount;
	/**
	 * due_time is a String here, unlike the long due_time in RepayDetail and UserBills.LoanBill.
	 */
	private String due_time;
	private String phone_auth;
	private String lowest_loan;
	private String basics_auth;
	/**
	 * The boolean flags read false until they are set.
	 */
	private boolean reach_user_limit;
	private boolean reach_money_limit;
	private boolean limit_user_loan;
	private String oriole_order_gid;
	private String refuse_flag;
	private boolean has_trans_pwd;
	/**
	 * Keys and values are both Strings, and the map is null until it is set. getFee_ext_info
	 * returns this same map, so changes a caller makes to it show up in this object.
	 */
	private HashMap<String,String> fee_ext_info;
	private boolean multiple;

	public String getGuarantee_rate() {
		return guarantee_rate;
	}

	public void setGuarantee_rate(String guarantee_rate) {
		this.guarantee_rate = guarantee_rate;
	}

	public String getBase_rate() {
		return base_rate;
	}

	public void setBase_rate(String base_rate) {
		this.base_rate = base_rate;
	}

	public String getProduct_period() {
		return product_period;
	}

	public void setProduct_period(String product_period) {
		this.product_period = product_period;
	}

	public int getCredit_line() {
		return credit_line;
	}

	public void setCredit_line(int credit_line) {
		this.credit_line = credit_line;
	}

	public int getCan_borrow_amount() {
		return can_borrow_amount;
	}

	public void setCan_borrow_amount(int can_borrow_amount) {
		this.can_borrow_amount = can_borrow_amount;
	}

	public String getDue_time() {
		return due_time;
	}

	public void setDue_time(String due_time) {
		this.due_time = due_time;
	}

	public String getPhone_auth() {
		return phone_auth;
	}

	public void setPhone_auth(String phone_auth) {
		this.phone_auth = phone_auth;
	}

	public String getLowest_loan() {
		return lowest_loan;
	}

	public void setLowest_loan(String lowest_loan) {
		this.lowest_loan = lowest_loan;
	}

	public String getBasics_auth() {
		return basics_auth;
	}

	public void setBasics_auth(String basics_auth) {
		this.basics_auth = basics_auth;
	}

	public boolean isReach_user_limit() {
		return reach_user_limit;
	}

	public void setReach_user_limit(boolean reach_user_limit) {
		this.reach_user_limit = reach_user_limit;
	}

	public boolean isReach_money_limit() {
		return reach_money_limit;
	}

	public void setReach_money_limit(boolean reach_money_limit) {
		this.reach_money_limit = reach_money_limit;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public boolean isLimit_user_loan() {
		return limit_user_loan;
	}

	public void setLimit_user_loan(boolean limit_user_loan) {
		this.limit_user_loan = limit_user_loan;
	}

	public String getOriole_order_gid() {
		return oriole_order_gid;
	}

	public void setOriole_order_gid(String oriole_order_gid) {
		this.oriole_order_gid = oriole_order_gid;
	}

	public String getRefuse_flag() {
		return refuse_flag;
	}

	public void setRefuse_flag(String refuse_flag) {
		this.refuse_flag = refuse_flag;
	}

	public boolean isHas_trans_pwd() {
		return has_trans_pwd;
	}

	public void setHas_trans_pwd(boolean has_trans_pwd) {
		this.has_trans_pwd = has_trans_pwd;
	}

	public HashMap<String, String> getFee_ext_info() {
		return fee_ext_info;
	}

	public void setFee_ext_info(HashMap<String, String> fee_ext_info) {
		this.fee_ext_info = fee_ext_info;
	}
}
