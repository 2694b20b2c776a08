/*
 * Abstract activity that the app's screens extend to share startup, analytics and small UI
 * helpers. onCreate colors the status bar and then calls the subclass hooks findViews, initViews
 * and setListeners in that order. A subclass must therefore set its layout and bind its views in
 * findViews before initViews uses them. onResume and onPause report to Umeng analytics, and the
 * setTitle overloads fill a shared header layout. The remaining helpers show toasts, a single
 * reused loading dialog and the soft keyboard.
 */
package com.ixtetix.loanpro.Base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.views.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import qiu.niorgai.StatusBarCompat;

/**
 * 基类Activity
 *
 */
public abstract class BaseActivity extends Activity {

    /**
     * 声明LoadingDialog
     */
    private LoadingDialog mLoadingDialog = null;

    private Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The status bar takes the color_2462b7 resource for every subclass, before any of its
        // hooks run.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_2462b7));
        // The hooks run in this fixed order: findViews must call setContentView and bind views,
        // because initViews and setListeners then use them.
        findViews();
        initViews();
        setListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics is told each time the screen becomes visible, and it relies on the
        // matching onPause call below to close that period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract void initViews();

    protected abstract void setListeners();

    protected abstract void findViews();

    /**
     * Returns the activity stored in onCreate, which is null before then; inner classes, where
     * this is the anonymous object, can use it to reach the activity.
     */
    protected Activity getContext() {
        return context;
    }

    /**
     * 设置title
     *
     * @param title 标题信息
     */
    protected void setTitle(String title) {
        // Views are looked up on each call, so the current layout must contain head_title,
        // head_right_tv and head_right_img, or the calls below throw a NullPointerException.
        TextView middle = (TextView) findViewById(R.id.head_title);
        TextView tvRight = (TextView) findViewById(R.id.head_right_tv);
        ImageView imgRight = (ImageView) findViewById(R.id.head_right_img);
        middle.setText(title);
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
    }

    /**
     * 设置title
     *
     * @param middleTitle 中间显示的内容
     * @param rightText   右侧显示的文本
     */
    protected void setTitle(String middleTitle, String rightText) {
        TextView middle = (TextView) findViewById(R.id.head_title);
        TextView tvRight = (TextView) findViewById(R.id.head_right_tv);
        ImageView imgRight = (ImageView) findViewById(R.id.head_right_img);

        middle.setText(middleTitle);

        imgRight.setVisibility(View.GONE);
        // The right slot shows the text and hides the image, the reverse of the String-and-int
        // overload below.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(rightText);
    }

    /**
     * @param middleTitle  中间显示的内容
     * @param imageResRight 右侧显示图片的资源id
     */
    protected void setTitle(String middleTitle, int imageResRight) {
        TextView middle = (TextView) findViewById(R.id.head_title);
        TextView tvRight = (TextView) findViewById(R.id.head_right_tv);
        ImageView imgRight = (ImageView) findViewById(R.id.head_right_img);

        middle.setText(middleTitle);
        // Shows the image in the right slot and hides the text; imageResRight must be a drawable
        // resource id.
        tvRight.setVisibility(View.GONE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(imageResRight);
    }

    /**
     * 设置title
     *
     * @param leftResourceId 左侧显示图片的资源id
     * @param middleTitle    中间显示的内容
     * @param rightText      右侧显示的文本
     */
    protected void setTitle(int leftResourceId, String middleTitle, String rightText) {
        // Same as the two-argument text version, but it also replaces the back icon, so the layout
        // must additionally contain head_iv_back.
        ImageView ivLeft = (ImageView) findViewById(R.id.head_iv_back);
        TextView middle = (TextView) findViewById(R.id.head_title);
        TextView tvRight = (TextView) findViewById(R.id.head_right_tv);
        ImageView imgRight = (ImageView) findViewById(R.id.head_right_img);

        ivLeft.setImageResource(leftResourceId);
        middle.setText(middleTitle);

        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(rightText);
    }

    /**
     * 设置title
     *
     * @param leftResourceId 左侧显示图片的资源id
     * @param middleTitle    中间显示的内容
     * @param imgResidRight  右侧显示图片的资源id
     */
    protected void setTitle(int leftResourceId, String middleTitle, int imgResidRight) {
        ImageView ivLeft = (ImageView) findViewById(R.id.head_iv_back);
        TextView middle = (TextView) findViewById(R.id.head_title);
        TextView tvRight = (TextView) findViewById(R.id.head_right_tv);
        ImageView imgRight = (ImageView) findViewById(R.id.head_right_img);

        ivLeft.setImageResource(leftResourceId);
        middle.setText(middleTitle);

        tvRight.setVisibility(View.GONE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(imgResidRight);
    }

    /**
     * 显示提示消息
     */
    protected void showToast(String strMsg) {
        Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示提示消息
     */
    protected void showToastLong(String strMsg) {
        Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示提示消息
     */
    protected void showToast(int rid) {
        // Takes a string resource id rather than text; Toast resolves it and throws if the id does
        // not exist.
        Toast.makeText(this, rid, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示提示消息
     */
    protected void showToastLong(int rid) {
        Toast.makeText(this, rid, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出loadingdialog
     */
    protected void showDiaglog() {
        // The dialog is created once per activity and reused, so repeated calls show the same
        // instance.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Any key event, including both the press and the release of Back, cancels the
                    // dialog; returning false still lets the dialog handle the key itself.
                    dialog.cancel();
                    return false;
                }
            });
        }
        mLoadingDialog.show();
    }

    protected void caccelDialog() {
        // Does nothing if showDiaglog was never called, and dismissing keeps the instance for the
        // next show.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 隐藏输入键盘
     */
    protected void hideKeyBoard(IBinder ibWindowToken) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS asks the input method to hide unless the keyboard was explicitly forced
        // open.
        imm.hideSoftInputFromWindow(ibWindowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 显示输入键盘
     */
    protected void showKeyBoard(IBinder ibWindowToken) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than only shows, so calling it while the keyboard is already up
        // hides it; SHOW_FORCED keeps it open until it is explicitly hidden.
        imm.toggleSoftInputFromWindow(ibWindowToken, InputMethodManager.SHOW_FORCED, 0);
    }

}
