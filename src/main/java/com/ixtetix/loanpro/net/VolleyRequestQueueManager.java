/*
 * Holds one app-wide Volley RequestQueue, which init creates from a Context and which add and
 * cancelAll then use.
 */
package com.ixtetix.loanpro.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley请求队列封装 初始化volleyRequestQueueManager
 */
public class VolleyRequestQueueManager {
    public static RequestQueue sRequestQueue;

    /**
     * 在Application中的 onCreate()方法中调用
     *
     * @param context
     */
    public static void init(Context context) {
        sRequestQueue = Volley.newRequestQueue(context);
        sRequestQueue.start();
    }

    /**
     * 请求添加到队列中
     *
     * @param request
     * @return
     */
    public static <T> Request<T> add(Request<T> request) {
        // Before init has run, the request is dropped and null is returned.
        return sRequestQueue != null ? sRequestQueue.add(request) : null;
    }

    /**
     * 根据队列标签取消所有请求
     *
     * @param tag
     */
    public static void cancelAll(Object tag) {
        // Requires init to have run first, since the queue is used without a null check.
        sRequestQueue.cancelAll(tag);
    }
}
