package com.ixtetix.loanpro.views;

import android.app.Dialog;
import android.content.Context;

import com.ixtetix.loanpro.R;

/**
 * A spinner shown while a request runs (BaseActivity.showDiaglog).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.loading_dialog);
        // Back still cancels the dialog; only touches outside it are ignored.
        setCanceledOnTouchOutside(false);
    }
}
