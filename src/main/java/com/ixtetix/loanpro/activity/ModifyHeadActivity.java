/*
 * Lets the signed-in user replace their avatar with a new camera photo or a gallery image. onClick
 * starts the camera under request code 1001 or a gallery pick under 1002. onActivityResult turns
 * the result into a MediaStore content URI, compressImage rewrites it as a JPEG file, and
 * upLoadHeader posts that file to "common/img". The URL the server returns goes to
 * updateUserHeader, which PUTs it to "user", stores the returned User in HXPreferenceUtils and
 * finishes with RESULT_OK. The path field carries the camera output location from openCamera to
 * onActivityResult, and pickedImage carries a gallery result across the storage permission
 * request.
 */
package com.ixtetix.loanpro.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.Base.BaseActivity;
import com.ixtetix.loanpro.R;
import com.ixtetix.loanpro.entity.User;
import com.ixtetix.loanpro.net.ImageLoader;
import com.ixtetix.loanpro.net.Operator;
import com.ixtetix.loanpro.net.OperatorCallback;
import com.ixtetix.loanpro.net.TwitterRestClient;
import com.ixtetix.loanpro.util.CameraUtils;
import com.ixtetix.loanpro.util.FileUtils;
import com.ixtetix.loanpro.util.HXPreferenceUtils;
import com.ixtetix.loanpro.util.ImageUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyHeadActivity extends BaseActivity {

    /**
     * Assigned in onCreate before super.onCreate, so it is already set while the base class's
     * creation step runs. It is the context for permission checks, dialogs and content queries.
     */
    private Activity mContext;

    /**
     * Starts as the stored user's avatar URL, which initViews loads into the header; openCamera
     * overwrites it with the capture file's absolute path.
     */
    private String path;

    /**
     * A gallery pick that waits for the storage permission.
     */
    private Intent pickedImage;

    @BindView(R.id.header_image) ImageView mHeader;

    /**
     * Request code for the storage permission request; onRequestPermissionsResult resumes a
     * pending pick only when this code comes back.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, but only WRITE_EXTERNAL_STORAGE is checked
     * afterwards, both here and in onRequestPermissionsResult.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_modify_header);
        setTitle("修改头像");
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        path = HXPreferenceUtils.getInstance().getUser().getAvatar();
        ImageLoader.load(this, path, mHeader);
    }

    @Override
    protected void setListeners() {
    }

    /**
     * The cancel choice is bound too, but the switch has no case for it.
     */
    @OnClick({R.id.head_iv_back, R.id.modify_header_capture, R.id.modify_header_photo, R.id.modify_header_cancel})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.modify_header_capture:
                // Runtime camera permission exists only from API 23 (M), so on older versions the
                // camera opens without a check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        showDialog();
                    }
                } else {
                    openCamera();
                }
                break;
            case R.id.modify_header_photo:
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The picked image comes back to onActivityResult under request code 1002.
                startActivityForResult(intent, 1002);
                break;
            case R.id.head_iv_back:
                // Back closes the screen without setting a result.
                finish();
                break;
        }
    }


    // 手动开放权限的提示框
    private void showDialog() {
        // The dialog uses the MyDialog style and the my_dialog layout, and either button dismisses
        // it.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_dialog, null);
        TextView mContent = (TextView) view.findViewById(R.id.my_dialog_content);
        mContent.setText("请在“设置”中开放权限");

        TextView mSure = (TextView) view.findViewById(R.id.my_dialog_sure);
        mSure.setText("去设置");
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the general system Settings screen, not this app's own settings page, and
                // then dismisses the dialog.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        TextView mCancel = (TextView) view.findViewById(R.id.my_dialog_caccel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = CameraUtils.createImageFile();
        // The capture path is recorded before launching; onActivityResult reads the photo from it
        // when the camera hands back no thumbnail.
        path = file.getAbsolutePath();
        // The camera app is told to save the full-size photo to this file through a file URI; the
        // result arrives under request code 1001.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other result code, such as a cancelled camera or pick, is ignored, so the avatar
        // stays unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                case 1001:
                    // With EXTRA_OUTPUT set, many camera apps return no intent data. In that case
                    // the else branch takes the thumbnail under the "data" extra, or else the photo
                    // saved at path, and saves it to MediaStore so it gets a content URI.
                    uri = intent != null ? intent.getData() : null;
                    if (uri != null) {
                        uri = compressImage(uri);
                        // compressImage returns a file URI, which FileUtils.getUriFile turns into
                        // the File to upload.
                        upLoadHeader(FileUtils.getUriFile(mContext, uri));
                    } else {
                        Bitmap bitmap = intent != null && intent.getExtras() != null
                                ? (Bitmap) intent.getExtras().get("data") : BitmapFactory.decodeFile(path);
                        // insertImage returns the new entry's URI as a string. compressImage needs
                        // a content URI like this because it reads the MediaStore DATA column.
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null));
                        uri = compressImage(uri);
                        upLoadHeader(FileUtils.getUriFile(mContext, uri));
                    }
                    break;
                case 1002:
                    // The URI is read before the permission check. If the permission is missing,
                    // the whole intent is kept, so the replay reads the URI again.
                    uri = intent.getData();
                    // Without the storage permission it is asked for, and the pick waits for the
                    // answer in onRequestPermissionsResult.
                    if (!verifyStoragePermissions(mContext)) {
                        // onRequestPermissionsResult later hands this intent back to this method
                        // as a fresh 1002 result.
                        pickedImage = intent;
                        break;
                    }
                    if (uri != null) {
                        uri = compressImage(uri);
                        upLoadHeader(FileUtils.getUriFile(mContext, uri));
                    } else {
                        // Without a data URI, the pick's "data" extra is taken as a bitmap and
                        // stored in MediaStore, as in the camera branch.
                        Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                        uri = Uri.parse(MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null));
                        uri = compressImage(uri);
                        upLoadHeader(FileUtils.getUriFile(mContext, uri));
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pending pick is taken and cleared first. It is used at most once, and it is dropped
        // whenever this result has another request code or does not grant the permission.
        Intent picked = pickedImage;
        pickedImage = null;
        // The permission is read again instead of being taken from grantResults, and only
        // WRITE_EXTERNAL_STORAGE decides.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && picked != null && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Replays the stored pick. verifyStoragePermissions now returns true without asking
            // again, so the compress-and-upload path runs.
            onActivityResult(1002, RESULT_OK, picked);
        }
    }

    /**
     * Resolves the image's file path through the MediaStore DATA column, decodes it, and writes a
     * JPEG at quality 60 to a new file. The returned file URI replaces the original, or is null
     * when the file can't be written. This only works for URIs whose provider exposes DATA; a
     * file URI or an empty cursor will fail here.
     */
    private Uri compressImage(Uri uri) {
        ContentResolver resolver = getContentResolver();
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(uri, proj, null, null, null);
        // Only the first row is read; its DATA column gives the image's file path on disk.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(proj[0]);
        String imgPath = cursor.getString(columnIndex);
        cursor.close();
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        // Output goes to the path that ImageUtil.getNewPhotoPath returns, not back to imgPath.
        File file = new File(ImageUtil.getNewPhotoPath());
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG quality 60 out of 100 shrinks the upload; the bitmap keeps its decoded
            // dimensions because nothing scales it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.close();
        } catch (IOException exe) {
            exe.printStackTrace();
            return null;
        }
        uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * Saves the uploaded image URL as the user's avatar with a PUT to "user". Only a response
     * whose code is "200" updates the stored user and closes the screen.
     */
    private void updateUserHeader(String url) {
        HashMap<String, String> datas = new HashMap<>();
        datas.put("avatar", url);
        Operator operator = new Operator();
        operator.operator("user", datas, null, null, Request.Method.PUT, new OperatorCallback() {
            @Override
            public void success(List<?> datas) {
                // The first list element is the raw response body as a JSON string.
                String json = (String) datas.get(0);
                try {
                    JSONObject object = new JSONObject(json);
                    // optString turns a numeric 200 into "200", so the code matches whether the
                    // server sends a number or a string.
                    if (object.optString("code").equals("200")) {
                        // The server's data.user object replaces the stored User, so screens
                        // reading HXPreferenceUtils afterwards get the new avatar URL.
                        User user = new Gson().fromJson(object.optJSONObject("data").optJSONObject("user").toString(), User.class);
                        HXPreferenceUtils.getInstance().setUser(user);
                        ImageLoader.load(mContext, user.getAvatar(), mHeader);
                        showToast("头像上传成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // failed and error are empty, so those outcomes show no message and leave the screen
            // open.
            @Override
            public void failed() {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Posts the image as a multipart upload to "common/img" through TwitterRestClient, then hands
     * the returned URL to updateUserHeader.
     */
    private void upLoadHeader(File file) {
        RequestParams params = new RequestParams();
        params.put("type", "avatar");
        try {
            // If there is no file to open, the upload fails before any request is sent.
            params.put("filedata", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("头像上传失败");
            return;
        }
        TwitterRestClient.post("common/img", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    JSONObject object = new JSONObject(json);
                    // optInt yields 0 when code is missing or not numeric, which falls to the last
                    // branch and shows the server's msg.
                    int code = object.optInt("code");
                    if (code == 200) {
                        // This local path shadows the field, so the field keeps the capture path
                        // or the old avatar URL.
                        String path = object.optJSONObject("data").optString("url");
                        updateUserHeader(path);
                    } else if (code == 401) {
                        HXPreferenceUtils.getInstance().setLoginToken(null);
                        HXPreferenceUtils.getInstance().setUser(null);
                        HXPreferenceUtils.getInstance().setUserIsLogin(false);
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("logoutMsg", object.optString("msg"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        showToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Covers network errors and error status codes, which get the same failure toast.
                showToast("头像上传失败");
            }
        });
    }

    /**
     * Asks for both storage permissions if write is not granted. The result arrives asynchronously
     * under request code 1.
     *
     * @return whether write is granted already
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        // The status read before the request is what gets returned. So the first call returns
        // false when write is missing, even if the user then grants it; the answer arrives in
        // onRequestPermissionsResult.
        return permission == PackageManager.PERMISSION_GRANTED;
    }
}
