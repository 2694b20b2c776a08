/*
 * Creates the binding for a UserCreditLimitActivity by passing target, finder and source to
 * UserCreditLimitActivity_ViewBinding, whose constructor does the view lookups.
 */
package com.ixtetix.loanpro.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCreditLimitActivity_ViewBinder
        implements ViewBinder<com.ixtetix.loanpro.activity.UserCreditLimitActivity> {
    @Override
    public Unbinder bind(Finder finder, com.ixtetix.loanpro.activity.UserCreditLimitActivity target,
                         Object source) {
        return new com.ixtetix.loanpro.activity.UserCreditLimitActivity_ViewBinding<>(target, finder, source);
    }
}
