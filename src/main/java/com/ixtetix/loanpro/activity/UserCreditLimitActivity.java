/*
 * Shows the user's cached credit line and loads a cached credit page in a WebView, sending one
 * page link to a native borrow-info lookup instead. initViews relies on the views bound in
 * findViews: it reads the credit line and page URL from HXPreferenceUtils, configures the WebView
 * and installs its two clients. A page file input reaches a WebChromeClient hook that keeps the
 * page's callback in mUploadMsg (single-Uri form) or mUploadMsgs (Uri-array form), then
 * showOptions offers gallery or camera. onActivityResult resolves the chosen image and answers the
 * stored callback. getBorrowInfo picks an authorization screen from the server's reply.
 */
package com.ixtetix.loanpro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.UserBorrowInfo;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.util.FileUtils;
import com.ixtetix.loanpro.util.HXPreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCreditLimitActivity extends BaseActivity {

    @BindView(R.id.user_credit_webview)
    WebView mWebView;
    @BindView(R.id.user_credit_limit_count)
    TextView mCreditLimit;

    /**
     * Read from preferences in initViews and loaded as the WebView's first page.
     */
    private String credit_url;


    /**
     * Pending callback from the openFileChooser hooks, answered in onActivityResult for request
     * codes 1001 and 1002, or in the dialog's cancel listener.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending callback from onShowFileChooser, answered for request codes 1003 and 1004 and
     * cleared afterwards, so the cancel listener cannot answer it a second time.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    /**
     * Set in findViews and used as the Context for the dialog, the MediaStore inserts and the
     * intents built inside anonymous classes.
     */
    private Activity context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void findViews() {
        context = this;
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_user_credit_limit);
        setTitle("信用额度");
        ButterKnife.bind(this);

    }

    @Override
    protected void initViews() {
        // The cached value is shown only here; getBorrowInfo updates the cache but not this text.
        mCreditLimit.setText(HXPreferenceUtils.getInstance().getCredit_line());
        credit_url = HXPreferenceUtils.getInstance().getCredit_url();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);      // 支持js功能
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //  设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //    设置可以支持缩放
        webSettings.setSupportZoom(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // DOM storage is enabled so page scripts that use localStorage work.
        webSettings.setDomStorageEnabled(true);
        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by substring, so ".../lend/lendInfo.html?productId=12" also matches;
                // such a URL is never loaded and the borrow info is fetched natively instead.
                if (url.contains("lend/lendInfo.html?productId=1")){
                    getBorrowInfo();

                } else {
                    // Other URLs load in this same WebView; returning true marks every navigation
                    // as handled here.
                    view.loadUrl(url);

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {


            // These three variants carry no @Override; all of them end here, ignoring acceptType
            // and capture, and share request codes 1001 (camera) and 1002 (gallery).
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMsg = uploadMsg;
                showOptions(1001, 1002);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            // Returning true promises the WebView that filePathCallback will be answered later, in
            // onActivityResult or on dialog cancel; fileChooserParams is not read.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMsgs = filePathCallback;
                showOptions(1003, 1004);
                return true;
            }
        });
        mWebView.loadUrl(credit_url);

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Rebuilt on every showOptions call.
     */
    AlertDialog.Builder alertDialog;

    // 选择图片来源：相册或拍照
    public void showOptions(final int captureRequestCode, final int pickRequestCode) {
        // The two request codes let onActivityResult tell which callback field to answer;
        // onShowFileChooser, for example, passes 1003 and 1004.
        alertDialog = new AlertDialog.Builder(context);
        // Backing out of the dialog answers null to whichever callback is pending, so the page's
        // file input is not left waiting. Choosing an item dismisses the dialog without calling
        // this listener.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                }
            }
        });
        alertDialog.setTitle("选择相册拍照");
        alertDialog.setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the gallery and uses the pick code; item 1 is the camera and uses the
                // capture code.
                if (which == 0) {
                    Intent pictures = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    pictures.setType("image/*");
                    startActivityForResult(pictures, pickRequestCode);
                } else if (which == 1) {
                    // No output URI is given, so the camera returns only a thumbnail Bitmap in the
                    // "data" extra, which onActivityResult handles when getData() is null.
                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(capture, captureRequestCode);
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 || requestCode == 1002) {
            // A result with no intent brings no picture, and is answered as a cancel.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Gallery picks return a content URI here; camera results without an output URI
                // take the else branch.
                Uri result = data.getData();
                if (result != null) {
                    result = compressImage(result);
                } else {
                    // The thumbnail is saved to MediaStore to obtain a content URI that
                    // compressImage can query for a file path.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    result = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
                    result = compressImage(result);
                }
                // Cleared after answering so the cancel listener cannot answer it again.
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
            } else {
                mUploadMsg.onReceiveValue(null);
            }
        }


        // This branch hands back the URI without compressing it. results stays null on a cancelled
        // or empty result, which the WebView reads as no file chosen.
        if (requestCode == 1003 || requestCode == 1004) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri == null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // Same thumbnail-to-MediaStore step as the single-Uri branch.
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
                }
                results = new Uri[]{uri};
            }
            mUploadMsgs.onReceiveValue(results);
            mUploadMsgs = null;
        }
    }

    // 压缩图片，以 JPEG 质量 80 写回原文件
    private Uri compressImage(Uri uri) {
        ContentResolver cr = getContentResolver();
        String[] proj = {MediaStore.Images.Media.DATA};
        // The image's file path is read from the DATA column of the first row of this query.
        Cursor cursor = cr.query(uri, proj, null, null, null);
        cursor.moveToFirst();
        int col_Index = cursor.getColumnIndex(proj[0]);
        String imgPath = cursor.getString(col_Index);
        cursor.close();
        // Decodes the image at full size from that path before re-encoding it.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        // The output path is derived separately from the same URI through FileUtils.getUriPath.
        File file = new File(FileUtils.getUriPath(context, uri));
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 80 on the 0–100 scale; the bytes written are JPEG whatever the file's name
            // or original format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException exe) {
            exe.printStackTrace();
            // On failure no file is returned; the caller answers the callback with this null,
            // once.
            return null;
        }
        // A file: URI for the rewritten file is returned, not the content URI passed in.
        Uri result = Uri.fromFile(file);
        return result;
    }

    /**
     * The header's back arrow closes the screen at once, without walking WebView history as the
     * hardware Back key does.
     */
    @OnClick({R.id.head_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    //设置按下返回键的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back walks the WebView history first; any other key, and Back when there is no history,
        // goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        }
        // For example, Back on the first page leaves canGoBack false, so handled stays false and
        // the superclass handles the key.
        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * GETs "loan/baseinfo" and routes on the reply. Code "200" with basics_auth "1" and a credit
     * line above 0 caches the credit line and borrowable amount, then opens AuthHaveLimitActivity.
     * basics_auth "1" with no credit line opens AuthNoLimitActivity, and any other basics_auth
     * opens AuthFailActivity. Any other code shows the server's msg.
     */
    private void getBorrowInfo() {
        Operator operator = new Operator();
        operator.operator("loan/baseinfo", null, null, null, Request.Method.GET, new OperatorCallback() {
            @Override
            public void success(List<?> resultArray) {
                // The first element of the result list is taken as the raw JSON string.
                String json = (String) resultArray.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The code is compared as a string; optString returns an empty string when the
                    // key is absent, so a reply without a code falls through to the msg toast.
                    if (jsonObject.optString("code").equals("200")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Gson gson = new Gson();
                        UserBorrowInfo borrowInfo = gson.fromJson(data.toString(), UserBorrowInfo.class);
                        if (borrowInfo.getBasics_auth().equals("1")) {
                            if (borrowInfo.getCredit_line() > 0) {
                                // Both amounts are cached in string form for other screens to
                                // read.
                                HXPreferenceUtils.getInstance().setCredit_line(borrowInfo.getCredit_line() + "");
                                HXPreferenceUtils.getInstance().setCan_borow(borrowInfo.getCan_borrow_amount() + "");
                                Intent intent = new Intent(context, AuthHaveLimitActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, AuthNoLimitActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(context, AuthFailActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {

            }

            @Override
            public void error() {

            }
        });
    }
}
