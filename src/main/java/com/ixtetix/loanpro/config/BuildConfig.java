package com.ixtetix.loanpro.config;

public class BuildConfig {
  public static final boolean DEBUG = true;
}
