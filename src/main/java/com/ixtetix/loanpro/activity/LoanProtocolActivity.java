/*
 * Shows an agreement page in a WebView. The title depends on the boolean extra "fromLoan": the
 * loan service agreement title when true, the user agreement title otherwise. The page URL is read
 * from HXPreferenceUtils.getProtocal, and JavaScript and zoom are enabled. The back key steps
 * through the page history first; the header back icon closes the screen at once.
 */
package com.ixtetix.loanpro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.util.HXPreferenceUtils;

public class LoanProtocolActivity extends BaseActivity {

    @BindView(R.id.loan_protocol_webview)
    WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_loan_protocol);
        // Defaults to false, so LoginActivity's plain Intent without the extra gets the user
        // agreement title.
        boolean isLoan = getIntent().getBooleanExtra("fromLoan", false);
        if (isLoan) {
            setTitle("闪电借款服务协议");
        }else
            setTitle("用户协议");
        // Bound after setContentView so the WebView in that layout can be found.
        ButterKnife.bind(this);

    }

    @Override
    protected void initViews() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDefaultTextEncodingName("utf-8");
        // A bare WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(HXPreferenceUtils.getInstance().getProtocal());
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Unlike the back key, this finishes immediately even when the page has history.
     */
    @OnClick({R.id.head_iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            // With no history, the default handling runs, which finishes the activity on back.
            return super.onKeyDown(keyCode, event);
        }
    }
}
