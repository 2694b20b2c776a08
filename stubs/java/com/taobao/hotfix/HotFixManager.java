// Stand-in for the hotfix SDK, which no registry serves: it keeps the settings that TApplication
// hands it, and initialize reports to the listener that there is no patch to load.
package com.taobao.hotfix;

import android.content.Context;

public class HotFixManager {
    /** the code the listener gets when no patch is loaded */
    public static final int CODE_NO_PATCH = 0;

    private static HotFixManager instance;
    private PatchLoadStatusListener listener;

    public static synchronized HotFixManager getInstance() {
        if (instance == null) {
            instance = new HotFixManager();
        }
        return instance;
    }

    public HotFixManager setContext(Context context) {
        return this;
    }

    public HotFixManager setAppVersion(String appVersion) {
        return this;
    }

    public HotFixManager setAppId(String appId) {
        return this;
    }

    public HotFixManager setSupportHotpatch(boolean support) {
        return this;
    }

    public HotFixManager setEnableDebug(boolean enable) {
        return this;
    }

    public HotFixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (listener != null) {
            listener.onload(0, CODE_NO_PATCH, "no patch", 0);
        }
    }
}
