/*
 * Hosts a WebView that loads the credit URL kept in HXPreferenceUtils and bridges the page to
 * native screens and to image picking. Page navigation stays inside the WebView, except a URL
 * containing the lend-info path, which instead calls getBorrowInfo; that method queries
 * loan/baseinfo and opens one of three auth result activities. When the page asks for a file, the
 * WebView's callback is parked in mUploadMsg or mUploadMsgs, showOptions offers album or camera,
 * and onActivityResult answers the parked callback using request codes 1001–1004. Back, from the
 * key or the header icon, steps through WebView history before finishing.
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

public class H5WebviewActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in findViews, so it is null until findViews has run.
     */
    @BindView(R.id.h5_webview)
    WebView mWebView;

    /**
     * The activity itself, set in findViews; the dialog builder and the Intents built inside the
     * anonymous callbacks use it.
     */
    private Activity context;

    /**
     * Taken from the "borrowCount" extra (0 when absent) and only passed on to
     * AuthHaveLimitActivity.
     */
    private int borrowCount;
    private String credit_url;
    /**
     * Pending callback from the openFileChooser variants; it is held from showOptions until
     * onActivityResult or a dialog cancel answers it and sets it back to null.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending array callback from onShowFileChooser, with the same life cycle as mUploadMsg.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    /**
     * Replaced by a new builder on each showOptions call.
     */
    AlertDialog.Builder alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * setContentView must come before ButterKnife.bind, because binding looks up the views in the
     * inflated layout.
     */
    @Override
    protected void findViews() {
        context = this;
        setContentView(R.layout.activity_h5_webview);
        setTitle("信息认证");
        ButterKnife.bind(this);
        borrowCount = getIntent().getIntExtra("borrowCount", 0);
    }

    /**
     * Uses mWebView, so it depends on findViews having bound it first.
     */
    @Override
    protected void initViews() {
        // LoginActivity saves this value after a successful login.
        credit_url = HXPreferenceUtils.getInstance().getCredit_url();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();
        // Both branches return true, so each URL passed here is handled by this code. A URL
        // containing the lend-info text is not loaded at all and runs getBorrowInfo instead. Any
        // other URL is loaded into the same WebView rather than an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This is a substring test, so a URL is matched whatever host or extra query text
                // surrounds that path.
                if (url.contains("lend/lendInfo.html?productId=1")) {
                    getBorrowInfo();
                } else {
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
        // The openFileChooser methods carry no @Override because they are not public
        // WebChromeClient API; older WebView versions call them by name. Newer ones call
        // onShowFileChooser.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                mUploadMsg = uploadMsg;
                // Camera is 1001 and album is 1002; onActivityResult reads both through the
                // single-Uri branch.
                showOptions(1001, 1002);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The accept type is not read anywhere, so an empty string is passed.
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mUploadMsgs = filePathCallback;
                // Returning true keeps the callback here, so it must later get exactly one
                // onReceiveValue call, from onActivityResult or the dialog's cancel listener.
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
     * Sends a GET to loan/baseinfo, where result.get(0) is the raw JSON text. Code "200" with
     * basics_auth "1" and credit_line above 0 stores the limits and opens AuthHaveLimitActivity.
     * basics_auth "1" with credit_line 0 or less opens AuthNoLimitActivity. Any other basics_auth
     * opens AuthFailActivity. Any other code shows the msg field. failed and error do nothing.
     */
    private void getBorrowInfo(){
        final Operator operator = new Operator();
        operator.operator("loan/baseinfo" , null ,null ,null ,Request.Method.GET , new OperatorCallback() {
            @Override
            public void success(List<?> result) {
                String json = (String) result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").equals("200")) {
                        UserBorrowInfo borrowInfo = new Gson().fromJson(jsonObject.optJSONObject("data").toString(), UserBorrowInfo.class);
                        if (borrowInfo.getBasics_auth().equals("1")) {
                            if (borrowInfo.getCredit_line() > 0) {
                                // Both amounts are saved as strings by concatenating with "",
                                // which is the form LoginActivity.updateUser also stores.
                                HXPreferenceUtils.getInstance().setCredit_line("" + borrowInfo.getCredit_line());
                                HXPreferenceUtils.getInstance().setCan_borow("" + borrowInfo.getCan_borrow_amount());
                                Intent intent = new Intent(context, AuthHaveLimitActivity.class);
                                intent.putExtra("borrowCount", borrowCount);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(context, AuthNoLimitActivity.class));
                            }
                        } else {
                            //认证审核失败的提示
                            startActivity(new Intent(context, AuthFailActivity.class));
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
    /**
     * Index 0 of the items launches the gallery picker with albumRequestCode, and index 1 launches
     * the camera with cameraRequestCode. The caller's pair of codes tells onActivityResult which
     * pending callback to answer.
     */
    public void showOptions(  final int cameraRequestCode, final int albumRequestCode) {
        alertDialog = new AlertDialog.Builder(context);
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Release pending chooser callbacks so the page is not left waiting
            @Override
            public void onCancel(DialogInterface dialog) {
                if(mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
                if(mUploadMsgs != null){
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                }
            }
        });

        alertDialog.setTitle("选择相册拍照");

        String[] items = new String[] { "相册", "拍照"};

        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0){
                    Intent pictures =new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // 设置文件类型
                    pictures.setType("image/*");

                    // 设置请求码,startActivityForResult的第二个参数
                    H5WebviewActivity.this.startActivityForResult(pictures, albumRequestCode);
                }else if(which == 1 ){
                    // No EXTRA_OUTPUT Uri is supplied, so camera apps return only a small
                    // thumbnail Bitmap in the "data" extra and no data Uri. onActivityResult
                    // relies on that.
                    Intent captrue = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    H5WebviewActivity.this.startActivityForResult(captrue,cameraRequestCode);
                }
            }
        });

       alertDialog.show();
    }

    /**
     * Album picks arrive with a content Uri in getData. Camera shots arrive with a null Uri and a
     * Bitmap extra. Both branches turn the latter into a MediaStore entry so that the page always
     * receives a Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // single-file chooser (openFileChooser)
        if(requestCode == 1002 || requestCode == 1001) {
            // A result with no intent brings no picture, and is answered as a cancel.
            if (resultCode == RESULT_OK && data != null) {

                Uri result = data.getData();

                if (result != null){
                    // The single-file path recompresses the image and sends the file Uri that
                    // compressImage returns, or null if writing failed.
                    result = compressImage(result);
                }else{
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                   // insertImage saves the thumbnail to MediaStore and returns its content Uri as
                   // a string, which compressImage can query for the DATA path.
                   String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), photo, null, null);
                    result = Uri.parse(path);
                    result = compressImage(result);
                }

                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;

            } else {

                // mUploadMsg is not reset here, unlike in the success branch.
                mUploadMsg.onReceiveValue(null);

            }
        }

        // multi-file chooser (onShowFileChooser)
        if(requestCode == 1004 || requestCode == 1003) {
            // Null is passed through unchanged on cancel or missing data, which tells the WebView
            // no file was chosen.
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                Uri uritemp = data.getData();
                if(uritemp == null){
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                   String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), photo, null, null);
                    uritemp = Uri.parse(path);
                }
                // This branch does not compress; the page gets the picked or inserted Uri as a
                // one-element array.
                results = new Uri[]{uritemp};
            }

            mUploadMsgs.onReceiveValue(results);
            // Cleared so a later dialog cancel does not answer the same callback a second time.
            mUploadMsgs = null;
        }
    }
    /**
     * Reads the image's file path from MediaStore, then writes it back to the file behind the Uri
     * as JPEG at quality 80. It returns a file Uri to that file, or null when it can't be written.
     */
    private Uri compressImage(Uri uri) {
        ContentResolver cr = getContentResolver();
        String[] proj = { MediaStore.Images.Media.DATA };
        // The DATA column gives the filesystem path; the full-size image is then decoded from that
        // path.
        Cursor cursor = cr.query(uri, proj, null, null, null);
        cursor.moveToFirst();
        int colum_index = cursor.getColumnIndex(proj[0]);
        String imgPath = cursor.getString(colum_index);
        cursor.close();
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        File file = new File(FileUtils.getUriPath(context,uri));
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality runs from 0 to 100. The file is overwritten, so each upload replaces
            // the stored image with its 80-quality copy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException exe) {
            exe.printStackTrace();
            // The caller answers the callback with this null, once.
            return null;
        }
        Uri result = Uri.fromFile(file);
        return result;
    }
    /**
     * The header back arrow follows the same history-first rule as the back key.
     */
    @OnClick({R.id.head_iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back goes through the WebView history first, and finishes the activity when there is no
        // history. Other keys are left to their default handling.
        if ((keyCoder == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (keyCoder == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // After finish() on a back press with no history, false is still returned, so default key
        // handling also runs.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
