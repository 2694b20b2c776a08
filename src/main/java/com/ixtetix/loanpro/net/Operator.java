/*
 * Sends one HTTP request through Volley and turns the outcome into OperatorCallback calls.
 * operator() stores the path, model class and callback in fields and prefixes relative paths with
 * Net.getUrl(). It then builds a StringRequest whose headers carry the app version, device details
 * and, when logged in, the token, and queues it on VolleyRequestQueueManager. The listeners read
 * those fields when the answer arrives, so they act on whatever the latest operator() call on the
 * same instance stored. A non-JSON body leads to error(), code 401 logs the user out, and
 * otherwise, with no model class, the raw body goes to success().
 */
package com.ixtetix.loanpro.net;

import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixtetix.loanpro.Base.TApplication;
import com.ixtetix.loanpro.activity.MainActivity;
import com.ixtetix.loanpro.util.HXPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Operator {

    /**
     * The last request built by operator(); each call replaces it.
     */
    private StringRequest sr;
    /**
     * Model class of the last call. Null means the raw body is delivered.
     */
    private Class<?> clazz;
    private String api;
    /**
     * Set by operator() only when a callback is given. The listeners read it when the response
     * arrives rather than capturing it per request.
     */
    private OperatorCallback operatorCallback;

    /**
     * 设置回调接口
     *
     * @param operatorCallback
     */
    public void setOperatorCallback(OperatorCallback operatorCallback) {
        this.operatorCallback = operatorCallback;
    }

    /**
     * 设置api
     *
     * @param api
     */
    public void setApi(String api) {
        this.api = api;
    }

    /**
     * 获取StringRequest
     */
    public StringRequest getSr() {
        return sr;
    }

    /**
     * 设置模型class
     */
    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * 获取模型Class
     *
     * @return
     */
    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * 构造方法 参数和结果都为空
     */
    public Operator() {

    }

    private class MyResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {

            JSONObject jsonObject = null;
            try {
                // A body that is not JSON, such as an error page, is a server error.
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                // The early return means such a body never reaches the 401 check or success(). The
                // toast shows only when a callback is set.
                e.printStackTrace();
                if (operatorCallback != null) {
                    operatorCallback.error();
                    Toast.makeText(TApplication.instance, "服务器异常", Toast.LENGTH_LONG).show();
                }
                return;
            }

            // optInt also reads a string "401". On this code the stored token, user and login flag
            // are cleared, so later requests go out without X-Auth-Token, and no callback method
            // runs.
            if (jsonObject.optInt("code") == 401) {
                //token 过期
                //未登录

                HXPreferenceUtils.getInstance().setLoginToken(null);
                HXPreferenceUtils.getInstance().setUser(null);
                HXPreferenceUtils.getInstance().setUserIsLogin(false);


                //跳回主界面
                String msg = jsonObject.optString("msg");
                // The intent is started from the application context, which requires
                // FLAG_ACTIVITY_NEW_TASK. MainActivity receives the server's msg under the
                // logoutMsg extra.
                Intent intent = new Intent(TApplication.getInstance(), MainActivity.class);
                intent.putExtra("logoutMsg", msg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TApplication.getInstance().startActivity(intent);

            } else {
                boolean state = false;
                List<Object> resultStr = null;

                try {
                    // With no model class, the body is wrapped as the only list element. For
                    // example, a body {"code":"200"} arrives as a one-item list holding that text,
                    // which Net reads back with result.get(0).
                    if (getClazz() == null) {
                        // 未指定模型时直接回调原始字符串
                        List<Object> rawResult = new ArrayList<Object>();
                        rawResult.add(s);
                        operatorCallback.success(rawResult);
                    } else if (operatorCallback != null && state && !resultStr.isEmpty()) {
                        operatorCallback.success(resultStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (operatorCallback != null) {
                        operatorCallback.error();
                        Toast.makeText(TApplication.instance, "服务器异常", Toast.LENGTH_LONG).show();
                    }
                }

            }

        }
    }

    private class MyError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {

            //失败 回调给子类处理
            if (operatorCallback != null) {
                // The toast appears only for an HTTP 500 answer. Other statuses, and failures with
                // no response at all, go to error() without a toast.
                if (volleyError != null && volleyError.networkResponse != null) {
                    if (500 == volleyError.networkResponse.statusCode) {
                        Toast.makeText(TApplication.instance, "服务器异常", Toast.LENGTH_LONG).show();

                    }
                }

                volleyError.printStackTrace();
                operatorCallback.error();
            }
        }
    }


    /**
     * @param apiUrl   地址
     * @param params   要传递的参数
     * @param obj      模型
     * @param head     额外的请求头
     * @param method   使用的方法
     * @param callback 操作结果后的回调
     */
    public void operator(String apiUrl, final Map<String, String> params, Class<?> obj, final Map<String, String> head, int method, OperatorCallback callback) {
        // A null or empty path returns before anything is stored, so no request is made and no
        // callback runs.
        if (apiUrl == null || apiUrl.equals("")) {
            return;
        }
        //api
        setApi(apiUrl);
        //模型
        setClazz(obj);

        // Without a callback nothing is built or queued, although api and clazz have already been
        // replaced.
        if (callback != null) {
            operatorCallback = callback;

            if (api != null) {
                // A path that already contains a scheme is used as it is; otherwise the base is
                // prefixed. For example, "common/env" becomes Net.getUrl() + "common/env".
                if (!api.contains("http://") && !api.contains("https://")) {
                    api = Net.getUrl() + api;
                }
            }

            sr = new StringRequest(method, api, new MyResponse(), new MyError()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends these as the form body for methods that carry one. A null map
                    // is replaced with an empty one.
                    Map<String, String> p;
                    if (params == null) {
                        p = new HashMap<>();
                    } else {
                        p = params;
                    }

                    return p;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Caller headers go in first, so the version, User-Agent and token entries put
                    // after them replace any caller value with the same name.
                    Map<String, String> headers = new HashMap<>();
                    if (head != null) {
                        headers.putAll(head);
                    }
                    headers.put("X-App-Version", Net.VERSION);
                    headers.put("User-Agent", "Android," + Build.VERSION.RELEASE + "," + Build.MODEL);
                    if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
                        headers.put("X-Auth-Token", HXPreferenceUtils.getInstance().getLoginToken());
                    }
                    return headers;
                }
            };

            // 20 s timeout with one retry. Volley grows the timeout by the multiplier, so the
            // retry waits 20000 + 20000 × 1.0 = 40000 ms.
            sr.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));

            // If VolleyRequestQueueManager.init has not run, add returns null and queues nothing,
            // and no callback fires.
            VolleyRequestQueueManager.add(sr);

        }
    }


}
