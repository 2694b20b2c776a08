/*
 * Holds a user's bank cards as two lists, one of withdrawal cards and one of guarantee cards.
 * Every Card field is a String, including availability and guarantee flags, so callers compare
 * text rather than booleans. The lists are stored and returned as given, with no copy, and stay
 * null until a setter runs. Card is an inner class, not a static nested one, so each Card carries
 * a reference to an enclosing UserCards.
 */
package com.ixtetix.loanpro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCards implements Serializable{
     /**
      * Cards listed for withdrawal. The getter hands out this same list, so changes made through
      * it show up here.
      */
     private ArrayList<Card> withdraw_bankcard;
     /**
      * Cards listed for guarantee, kept apart from the withdrawal list. Nothing here stops one
      * card from appearing in both.
      */
     private ArrayList<Card> guarantee_bankcard;

     public ArrayList<Card> getWithdraw_bankcard() {
          return withdraw_bankcard;
     }

     public void setWithdraw_bankcard(ArrayList<Card> withdraw_bankcard) {
          this.withdraw_bankcard = withdraw_bankcard;
     }

     public ArrayList<Card> getGuarantee_bankcard() {
          return guarantee_bankcard;
     }

     public void setGuarantee_bankcard(ArrayList<Card> guarantee_bankcard) {
          this.guarantee_bankcard = guarantee_bankcard;
     }

     /**
      * Because this is a non-static inner class, a Card can only be created through a UserCards
      * instance. Java serialization of a Card also writes that enclosing instance, so the outer
      * class has to be Serializable too.
      */
     public class Card implements Serializable{
          private String card_gid;
          private String card_no;
          private String bank_short_name;
          private String logo_url;
          /**
           * Kept as raw text. Nothing in this class parses or checks the value.
           */
          private String is_available;
          private String card_type;
          private String credit_card_status;
          private String description;
          private String can_guarantee;
          /**
           * Paired with can_guarantee by name only. Nothing here links the two or requires one
           * when the other is set.
           */
          private String can_guarantee_reason;

          public String getCard_gid() {
               return card_gid;
          }

          public void setCard_gid(String card_gid) {
               this.card_gid = card_gid;
          }

          public String getCard_no() {
               return card_no;
          }

          public void setCard_no(String card_no) {
               this.card_no = card_no;
          }

          public String getBank_short_name() {
               return bank_short_name;
          }

          public void setBank_short_name(String bank_short_name) {
               this.bank_short_name = bank_short_name;
          }

          public String getLogo_url() {
               return logo_url;
          }

          public void setLogo_url(String logo_url) {
               this.logo_url = logo_url;
          }

          public String getIs_available() {
               return is_available;
          }

          public void setIs_available(String is_available) {
               this.is_available = is_available;
          }

          public String getCard_type() {
               return card_type;
          }

          public void setCard_type(String card_type) {
               this.card_type = card_type;
          }

          public String getCredit_card_status() {
               return credit_card_status;
          }

          public void setCredit_card_status(String credit_card_status) {
               this.credit_card_status = credit_card_status;
          }

          public String getDescription() {
               return description;
          }

          public void setDescription(String description) {
               this.description = description;
          }

          public String getCan_guarantee() {
               return can_guarantee;
          }

          public void setCan_guarantee(String can_guarantee) {
               this.can_guarantee = can_guarantee;
          }

          public String getCan_guarantee_reason() {
               return can_guarantee_reason;
          }

          public void setCan_guarantee_reason(String can_guarantee_reason) {
               this.can_guarantee_reason = can_guarantee_reason;
          }
     }
}
