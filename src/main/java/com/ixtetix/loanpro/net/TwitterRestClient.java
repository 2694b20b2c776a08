package com.ixtetix.loanpro.net;

import android.os.Build;

import com.ixtetix.loanpro.util.HXPreferenceUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * A shared static client, so headers added by one call stay on it for every later call; the token
 * header is removed again once the user is logged out.
 */
public class TwitterRestClient {
     /**
      * false turns off the library's HTTPS certificate-check bypass; 80 and 443 are the HTTP and
      * HTTPS ports.
      */
     private static AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

     public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
          url = getAbsoluteUrl(url);
          client.setTimeout(20000);

          if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
               // addHeader is called on every request and replaces the header of the same name.
               client.addHeader("X-Auth-Token", HXPreferenceUtils.getInstance().getLoginToken());
          } else {
               client.removeHeader("X-Auth-Token");
          }
          client.addHeader("X-App-Version", Net.VERSION);
          client.addHeader("User-Agent", "Android," + Build.VERSION.RELEASE + "," + Build.MODEL);
          client.get(url, params, responseHandler);
     }

     public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
          url = getAbsoluteUrl(url);
          client.setTimeout(20000);

          if (HXPreferenceUtils.getInstance().getUserIsLogin()) {
               client.addHeader("X-Auth-Token", HXPreferenceUtils.getInstance().getLoginToken());
          } else {
               client.removeHeader("X-Auth-Token");
          }
          client.addHeader("X-App-Version", Net.VERSION);
          client.addHeader("User-Agent", "Android," + Build.VERSION.RELEASE + "," + Build.MODEL);
          client.post(url, params, responseHandler);
     }

     private static String getAbsoluteUrl(String relativeUrl) {
          // Always prefixes BASE_URL, so a full URL passed in would be doubled, unlike Operator.
          return Net.getUrl() + relativeUrl;
     }
}
