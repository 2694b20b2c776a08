/*
 * Serializable holder for two lists of banks, one for credit cards and one for debit cards. Each
 * Bank has names, a logo URL, a description and boolean flags for binding and borrowing with each
 * card kind and for guarantees.
 */
package com.ixtetix.loanpro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Banks implements Serializable {

	private ArrayList<Bank> credit_card;
	private ArrayList<Bank> debit_card;

	public ArrayList<Bank> getCredit_card() {
		return credit_card;
	}

	public void setCredit_card(ArrayList<Bank> credit_card) {
		this.credit_card = credit_card;
	}

	public ArrayList<Bank> getDebit_card() {
		return debit_card;
	}

	public void setDebit_card(ArrayList<Bank> debit_card) {
		this.debit_card = debit_card;
	}

	/**
	 * Bank is an inner class, so it can only be created through a Banks instance. Each Bank holds
	 * a reference to its enclosing Banks, and Java serialization writes that Banks along with it.
	 */
	public class Bank implements Serializable {

		/**
		 * Every flag reads false until it is set.
		 */
		private boolean credit_canbind;
		private boolean credit_canloan;
		private String bank_name;
		private boolean can_guarantee;
		private String bank_short_name;
		private String description;
		private String logo_url;
		private boolean debit_canloan;
		private boolean debit_canbind;

		public String getBank_name() {
			return bank_name;
		}

		public void setBank_name(String bank_name) {
			this.bank_name = bank_name;
		}

		public String getBank_short_name() {
			return bank_short_name;
		}

		public void setBank_short_name(String bank_short_name) {
			this.bank_short_name = bank_short_name;
		}

		public boolean isCredit_canloan() {
			return credit_canloan;
		}

		public void setCredit_canloan(boolean credit_canloan) {
			this.credit_canloan = credit_canloan;
		}

		public boolean isDebit_canloan() {
			return debit_canloan;
		}

		public void setDebit_canloan(boolean debit_canloan) {
			this.debit_canloan = debit_canloan;
		}

		public boolean isCredit_canbind() {
			return credit_canbind;
		}

		public void setCredit_canbind(boolean credit_canbind) {
			this.credit_canbind = credit_canbind;
		}

		public boolean isDebit_canbind() {
			return debit_canbind;
		}

		public void setDebit_canbind(boolean debit_canbind) {
			this.debit_canbind = debit_canbind;
		}

		public boolean isCan_guarantee() {
			return can_guarantee;
		}

		public void setCan_guarantee(boolean can_guarantee) {
			this.can_guarantee = can_guarantee;
		}

		public String getLogo_url() {
			return logo_url;
		}

		public void setLogo_url(String logo_url) {
			this.logo_url = logo_url;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
