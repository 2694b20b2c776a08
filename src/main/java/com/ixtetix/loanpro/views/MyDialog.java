package com.ixtetix.loanpro.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtetix.loanpro.R;

/**
 * A confirm dialog: the given text with cancel and confirm buttons. Confirm calls onSure and
 * closes the dialog; cancel only calls onCaccel, which decides whether to close it.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme, String content, final DialogCallBack callBack) {
        super(context, theme);
        setContentView(R.layout.my_dialog);
        TextView mContent = (TextView) findViewById(R.id.my_dialog_content);
        mContent.setText(content);
        findViewById(R.id.my_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSure runs while the dialog is still showing; the dismiss comes after it.
                callBack.onSure();
                dismiss();
            }
        });
        findViewById(R.id.my_dialog_caccel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: onCaccel has to close the dialog itself if it should go.
                callBack.onCaccel();
            }
        });
    }

    public interface DialogCallBack {
        void onSure();

        void onCaccel();
    }
}
