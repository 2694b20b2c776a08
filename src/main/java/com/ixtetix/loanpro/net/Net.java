/*
 * Refreshes locally stored account and app settings from the server. Each refresh method sends a
 * GET through a new Operator with no model class, so the response arrives as the raw body string.
 * On a "200" code it parses the JSON with org.json and Gson, writes the values into the
 * HXPreferenceUtils singleton and calls NetCallBack.onSuccess; on any other code it passes the
 * server's msg to onFail. getUrl supplies the base that Operator prefixes to relative paths such
 * as "user", and VERSION is sent as a request header.
 */
package com.ixtetix.loanpro.net;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.ixtetix.loanpro.entity.User;
import com.ixtetix.loanpro.util.HXPreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Net {
     public static final String BASE_URL = "https://api.lender.example/";

     /**
      * Sent as the X-App-Version header on every request Operator builds.
      */
     public static final String VERSION = "1.0.1";

     /**
      * The system property that points the app at another server, e.g. the stand-in on this machine.
      */
     public static final String URL_PROPERTY = "loanpro.baseUrl";

     /**
      * A set loanpro.baseUrl system property replaces BASE_URL. Whichever base is used must end
      * with a slash, because Operator appends paths such as "user" directly to it.
      */
     public static String getUrl() {
          return System.getProperty(URL_PROPERTY, BASE_URL);
     }

     /**
      * 刷新用户
      */
     public static void refreshUser(final NetCallBack callBack) {
          Operator operator = new Operator();
          operator.operator("user", null, null, null, Request.Method.GET, new OperatorCallback() {
               @Override
               public void success(List<?> result) {
                    // When no model class is given, Operator wraps the raw body as the only list
                    // element, so index 0 is the JSON text.
                    String json = (String) result.get(0);
                    JSONObject jsonObject;
                    try {
                         jsonObject = new JSONObject(json);
                         // optString turns a numeric 200 into "200" as well, so the check works
                         // whether the code arrives as a number or a string. A missing code gives
                         // "" and leads to onFail.
                         if (jsonObject.optString("code").equals("200")) {

                              //解析user
                              User user = new Gson().fromJson(jsonObject.optJSONObject("data").optJSONObject("user").toString(), User.class);
                              HXPreferenceUtils.getInstance().setUser(user);
                              // As at login: no "oriole" object means no credit yet.
                              JSONObject oriole = jsonObject.optJSONObject("data").optJSONObject("oriole");
                              // Both values fall back to "0" when the object is absent. If the
                              // object is present but a key is missing, optString stores an empty
                              // string.
                              HXPreferenceUtils.getInstance().setCredit_line(oriole != null ? oriole.optString("credit_line") : "0");
                              HXPreferenceUtils.getInstance().setCan_borow(oriole != null ? oriole.optString("can_borrow_amount") : "0");

                              callBack.onSuccess();
                         } else {
                              callBack.onFail(jsonObject.optString("msg"));
                         }
                    } catch (JSONException e) {
                         e.printStackTrace();
                    }
               }

               // The shown Operator code never calls failed(). It calls error() for non-JSON
               // bodies and transport errors, and these empty handlers leave the NetCallBack
               // uncalled in those cases.
               @Override
               public void failed() {

               }

               @Override
               public void error() {


               }
          });


     }


     /**
      * 刷新公共配置（客服电话、协议地址）
      */
     public static void refreshCommon(final NetCallBack callBack) {
          Operator operator = new Operator();
          operator.operator("common/env", null, null, null, Request.Method.GET, new OperatorCallback() {
               @Override
               public void success(List<?> result) {
                    String json = (String) result.get(0);
                    JSONObject jsonObject;
                    try {
                         jsonObject = new JSONObject(json);
                         if (jsonObject.optString("code").equals("200")) {

                              // phone_400 becomes the stored service phone and accord_url the
                              // stored protocol address. optString yields "" for a missing key,
                              // and that empty value is stored as it is.
                              String phone_400 = jsonObject.optJSONObject("data").optString("phone_400");
                              String accord_url = jsonObject.optJSONObject("data").optString("accord_url");

                              HXPreferenceUtils.getInstance().setProtocal(accord_url);
                              HXPreferenceUtils.getInstance().setServicePhone(phone_400);


                              callBack.onSuccess();
                         } else {
                              callBack.onFail(jsonObject.optString("msg"));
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



     //回调接口
     public interface NetCallBack {
          /**
           * Called only after the values have been saved. onFail receives the server's msg, which
           * may be empty.
           */
          void onSuccess();

          void onFail(String msg);
     }

}
