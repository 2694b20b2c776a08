/*
 * Process-wide application object that publishes itself as a static singleton and initializes the
 * app's libraries at startup. onCreate stores the instance first, then sets up the hotfix manager,
 * the preference helper and the Volley request queue, and finally sets the Umeng analytics
 * scenario. Code that runs after this can use getInstance and these libraries.
 */
package com.ixtetix.loanpro.Base;

import android.app.Application;
import android.util.Log;

import com.ixtetix.loanpro.net.VolleyRequestQueueManager;
import com.ixtetix.loanpro.util.ChannelUtil;
import com.ixtetix.loanpro.util.HXPreferenceUtils;
import com.taobao.hotfix.HotFixManager;
import com.taobao.hotfix.PatchLoadStatusListener;
import com.umeng.analytics.MobclickAgent;

public class TApplication extends Application {
    public static TApplication instance;
    private String appId = "YOUR_HOTFIX_APP_ID";


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        fixHot();
        // The check keeps the preference helper from being initialized a second time.
        if (!HXPreferenceUtils.hXPreferenceUtilsIsInit()) {
            HXPreferenceUtils.init(this);
        }
        VolleyRequestQueueManager.init(instance);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


    /**
     * Returns null until onCreate has run.
     */
    public static TApplication getInstance() {
        return instance;
    }

    private void fixHot() {
        HotFixManager.getInstance()
                .setContext(this)
                .setAppVersion(ChannelUtil.getVersionName(this)) // 对应到平台上创建的应用版本号
                .setAppId(appId)                 // 对应到平台上创建的appId
                .setSupportHotpatch(true)                            // 是否支持热补丁
                .setEnableDebug(true)                               // debug功能总开关
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Each branch only logs the info text under the same tag, whatever the code
                    // is.
                    @Override
                    public void onload(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            Log.d("xixihaha", info);
                        } else if (code == 12) {
                            Log.d("xixihaha", info);
                        } else if (code == 13) {
                            Log.d("xixihaha", info);
                        } else {
                            Log.d("xixihaha", info);
                        }
                    }
                })
                .initialize();
    }
}
