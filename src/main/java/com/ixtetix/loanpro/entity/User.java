package com.ixtetix.loanpro.entity;

import java.io.Serializable;

/**
 * The logged-in user as the server sends it under data.user; stored whole in HXPreferenceUtils.
 */
public class User implements Serializable {
     /**
      * The field names are the server's keys under data.user. Serializable because the whole
      * object is stored.
      */
     private String user_gid;
     private String mobile;
     private String real_name;
     private String avatar;

     public String getUser_gid() {
          return user_gid;
     }

     public String getMobile() {
          return mobile;
     }

     public String getReal_name() {
          return real_name;
     }

     public String getAvatar() {
          return avatar;
     }
}
