/*
 * Decides whether an interstitial (cp), splash (kp) or feed ad may be shown, using an AdCheckBean
 * config that saveAdConfig stores as JSON text in MMKV and getAdConfig parses back. The
 * interstitial and splash checks also keep a timestamp and counters in the private "UIKit"
 * SharedPreferences, so calling them changes state for the next call, and the splash counter
 * advances even on calls that refuse. A null config, a missing section, or an isOff value other
 * than 1 makes the interstitial and splash checks return false.
 */
package com.example.gromore.utils;

import android.content.Context;
import android.util.Log;

import com.example.gromore.bean.AdCheckBean;

/**
 * 管理 kp cp feed流的开关及展示控制
 */
public class AdCheckManager {

    private static final String ADCONFIG = "ADCONFIG";
    /**
     * 开屏广告当前展示次数
     */
    private static final String KEY_KP_COUNT = "KEY_KP_COUNT";
    private static final String KEY_KP_TOTAL_COUNT = "KEY_KP_TOTAL_COUNT";

    /**
     * 记录上次展示插屏时间
     */
    private static final String KEY_LAST_CP_TIMESTAMP = "KEY_LAST_CP_TIMESTAMP";
    private static final String TAG = "IMUIBottomManager";

    /**
     * 插屏广告是否可以展示
     */
    public static boolean canShowCp(Context context, AdCheckBean adCheckBean) {
        // A null bean and a bean without an interstitial section both block the ad rather than
        // falling back to defaults.
        if (adCheckBean == null || adCheckBean.getAdScreenConfig() == null){
            Log.e(TAG, "配置为空");
            return false;
        }
        AdCheckBean.AdScreenConfigDTO adScreenConfig = adCheckBean.getAdScreenConfig();
        if (adScreenConfig.isOff == 1){
            // Any frequencyType other than 1, not only 0, takes the time-based branch below.
            if (adScreenConfig.frequencyType == 1){
                //每次都显示
                Log.e(TAG, "frequencyType 是1 即刻展示");
                return true;
            } else {
                Log.e(TAG, "frequencyType 是0 走时间判断");
                long lastCpTimestamp = context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).getLong(KEY_LAST_CP_TIMESTAMP,0);
                // A stored 0 means no interstitial has been recorded yet, so the first check shows
                // the ad and stamps the current time.
                if (lastCpTimestamp == 0){
                    //首次
                    Log.e(TAG, "首次即展示：");
                    context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).edit().putLong(KEY_LAST_CP_TIMESTAMP, System.currentTimeMillis()).apply();
                    return true;
                } else {
                    long currentTimestamp = System.currentTimeMillis();
                    //本次时间距离上次展示时间
                    long timeDiff = currentTimestamp - lastCpTimestamp;
                    // frequencyTime is in minutes, e.g. 5 gives 300000 ms, so a gap of 299999 ms
                    // is refused and 300001 ms is allowed. The timestamp is only rewritten when
                    // the ad is allowed, so the interval runs from the last show, not the last
                    // check.
                    if (timeDiff > adScreenConfig.frequencyTime * 60 * 1000){
                        Log.e(TAG, "超过时间，可以展示，时间差：" + timeDiff);
                        context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).edit().putLong(KEY_LAST_CP_TIMESTAMP, System.currentTimeMillis()).apply();
                        return true;
                    } else {
                        Log.e(TAG, "没有超过时间，不可以展示，时间差：" + timeDiff);
                        return false;
                    }
                }
            }
        } else {
            Log.e(TAG, "isOff开关关闭");
            return false;
        }
    }

    /**
     * 开屏广告是否可以展示
     */
    public static boolean canShowKp(Context context, AdCheckBean adCheckBean) {
        if (adCheckBean == null || adCheckBean.getAdOpenConfig() == null){
            Log.e(TAG, "配置为空");
            return false;
        }
        AdCheckBean.AdOpenConfigDTO adOpenConfig = adCheckBean.getAdOpenConfig();
        if (adOpenConfig.isOff == 1){
            // hotStartEver is the cycle length in calls and hotStartDisplay the number of shows
            // allowed per cycle; a cycle length of 0 turns splash ads off.
            if (adOpenConfig.hotStartEver == 0){
                Log.e(TAG, "每0次，表示每次都不展示");
                return false;
            } else if (adOpenConfig.hotStartEver <= adOpenConfig.hotStartDisplay) {
                Log.e(TAG, "每次都展示");
                return true;
            } else {
                context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).getInt(KEY_KP_COUNT, 0);
                // The total call count advances on every call in this branch, even when the ad
                // ends up refused.
                int kpTotalCount = context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).getInt(KEY_KP_TOTAL_COUNT, 0);
                //每次调用加1
                context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).edit().putInt(KEY_KP_TOTAL_COUNT, kpTotalCount + 1).apply();
                // Once the cycle is full both counters go back to 0 before the show check, so the
                // call that closes a cycle is the first of the next one. E.g. hotStartEver 3 and
                // hotStartDisplay 1: call 1 shows (count 0 < 1), calls 2 and 3 see totals 2 and 3,
                // call 3 resets and shows, then calls 6, 9 and so on show.
                if (kpTotalCount + 1 >= adOpenConfig.hotStartEver){
                    //重置
                    context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).edit().putInt(KEY_KP_TOTAL_COUNT, 0).apply();
                    context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).edit().putInt(KEY_KP_COUNT, 0).apply();
                }
                //显示
                if (context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).getInt(KEY_KP_COUNT, 0) < adOpenConfig.hotStartDisplay){
                    //展示
                    Log.e(TAG, "开始展示，次数范围内，当前是第" + context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).getInt(KEY_KP_COUNT, 0) + "次");
                    //更新展示次数
                    context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).edit().putInt(KEY_KP_COUNT, context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).getInt(KEY_KP_COUNT, 0) + 1).apply();
                    return true;
                } else {
                    Log.e(TAG, "次数范围外，当前是第" + context.getSharedPreferences("UIKit", Context.MODE_PRIVATE).getInt(KEY_KP_COUNT, 0) + "次");
                    return false;
                }
            }
        } else {
            Log.e(TAG, "isOff开关关闭");
            return false;
        }
    }

    /**
     * 信息流代码位开关
     */
    public static boolean canShowFeed(Context context, AdCheckBean adCheckBean) {
        // Only the flow switch matters here; no counters or timestamps are kept for feed ads.
        if (adCheckBean != null){
            //开关
            return adCheckBean.getAdFlowIsOff() == 1;
        } else {
            Log.e(TAG, "配置为空");
            return false;
        }
    }

    /**
     * 记录广告配置
     */
    public static void saveAdConfig(String config){
        // The JSON is stored as given; it is only parsed, and rejected if malformed, when
        // getAdConfig reads it.
        AdMmkvUtils.setString(ADCONFIG, config);
    }

    /**
     * 获取广告配置
     */
    public static AdCheckBean getAdConfig() {
        String configJson = AdMmkvUtils.getString(ADCONFIG, "");
        // Yields null when the stored text is not valid JSON for AdCheckBean, which every can-show
        // check treats as a missing config. Before AdMmkvUtils.init runs, the read skips the store
        // and gets the default.
        return AdGsonUtil.parse(configJson, AdCheckBean.class);
    }
}
