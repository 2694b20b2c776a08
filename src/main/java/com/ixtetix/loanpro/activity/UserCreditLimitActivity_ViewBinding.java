/*
 * Binds UserCreditLimitActivity's views and its back-button click when constructed, and undoes
 * both in unbind. The constructor fills the activity's mWebView and mCreditLimit fields by id and
 * type, and routes clicks on head_iv_back to the activity's onClick. unbind nulls those fields,
 * detaches the click listener and clears target, so a second unbind throws.
 */
package com.ixtetix.loanpro.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixtetix.loanpro.R;

public class UserCreditLimitActivity_ViewBinding<T extends UserCreditLimitActivity>
        implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from the same view.
     */
    private View headIvBackView;

    public UserCreditLimitActivity_ViewBinding(final T target, Finder finder,
                                                               Object source) {
        this.target = target;

        target.mWebView = finder.findRequiredViewAsType(source,
                R.id.user_credit_webview, "field 'mWebView'", WebView.class);
        target.mCreditLimit = finder.findRequiredViewAsType(source,
                R.id.user_credit_limit_count, "field 'mCreditLimit'", TextView.class);

        View view;
        view = finder.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
        headIvBackView = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mWebView = null;
        target.mCreditLimit = null;

        headIvBackView.setOnClickListener(null);
        headIvBackView = null;


        this.target = null;
    }
}
