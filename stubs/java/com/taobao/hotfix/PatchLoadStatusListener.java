// Stand-in for the hotfix SDK's callback, which no registry serves.
package com.taobao.hotfix;

public interface PatchLoadStatusListener {
    void onload(int mode, int code, String info, int handlePatchVersion);
}
