package com.example.gromore;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.example.gromore.utils.AdMmkvUtils;

/**
 * 初始化 GroMore 广告SDK，以及广告开关配置的存储
 */
public class GMAdManagerHolder {

    private static final String APP_ID = "YOUR_APP_ID";

    private static boolean sInit;

    public static void init(Context context) {
        // Later calls return at once. sInit is set only after both steps finish, so a call that
        // throws can be tried again.
        if (sInit) {
            return;
        }
        // The ad config (AdCheckManager) is read from and saved to this store.
        AdMmkvUtils.init();
        GMMediationAdSdk.initialize(context, APP_ID);
        sInit = true;
    }
}
