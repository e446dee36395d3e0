/*
 * Collects device facts for risk events: identifiers, model and brand, network class, SIM count
 * and app version. It also reports 0/1 flags for ADB, root signs, VPN and charging. Every method
 * is static, and most read through the App instance, so they need the application to exist.
 * getDeviceID caches identifiers in SharedPreUtils under "localDeviceId" and "oaid", so its result
 * can change over the first few calls and then stay fixed.
 */
package com.fenrelix.project.risk.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import base.util.DeviceUtils;

import com.fenrelix.project.App;
import com.fenrelix.project.ad.bd.ui.util.SharedPreUtils;
import com.ishumei.smantifraud.SmAntiFraud;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.List;

/**
 * 设备信息
 */
public class RiskDeviceUtil {
    /**
     * 设备型号
     *
     * @return
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 设备品牌
     *
     * @return
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 设备id
     *
     * @return
     */
    public static String getDeviceID() {
        // Tries, in order, the stored local id, the stored oaid, and then a fresh local id, which
        // it stores. The oaid lookup is asynchronous; its callback only saves the value for later
        // calls. Example: on a first call with nothing stored, it starts the lookup and returns
        // the fresh local id if one exists. After that the stored local id wins on every call. If
        // nothing is found or an exception is thrown, it returns "".
        try {
            // A local id once handed out stays the device id, even after an advertising id arrives.
            String localId = SharedPreUtils.getInstance().getString("localDeviceId");
            if (!TextUtils.isEmpty(localId)) {
                return localId;
            }
            String oaid = SharedPreUtils.getInstance().getString("oaid");
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
            UMConfigure.getOaid(App.Companion.getInstance(), (oaid1) -> {
                SharedPreUtils.getInstance().putString("oaid", oaid1);
            });
            if (!TextUtils.isEmpty(DeviceUtils.getLocalDeviceId(App.Companion.getInstance()))) {
                SharedPreUtils.getInstance().putString("localDeviceId", DeviceUtils.getLocalDeviceId(App.Companion.getInstance()));
                return DeviceUtils.getLocalDeviceId(App.Companion.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * imei
     *
     * @return
     */
    public static String getImei() {
        // Above Android 10 (Q) it returns "" without asking the system. At or below Q, any
        // exception from the telephony lookup, such as a missing permission, also gives "".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return "";
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) App.Companion.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getImei();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * smid
     *
     * @return
     */
    public static String getSmId() {
        return SmAntiFraud.getDeviceId();
    }

    /**
     * 设备网络类型
     * 0 未知 1 WIFI 2 2G 3 3G 4 4G
     *
     * @return
     */
    public static int getNetworkType() {
        int result = 0;
        ConnectivityManager manager = (ConnectivityManager) App.Companion.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            result = 0;
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = 1;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = networkInfo.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:   // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_CDMA:    // ~ 14-64 kbps
                    case TelephonyManager.NETWORK_TYPE_EDGE:    // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_GPRS:    // ~ 100 kbps
                    case TelephonyManager.NETWORK_TYPE_IDEN:    // ~ 25 kbps
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:  // ~ 400-1000 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:  // ~ 600-1400 kbps
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:  // ~ 5 Mbps
                    case TelephonyManager.NETWORK_TYPE_EHRPD:   // ~ 1-2 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSDPA:   // ~ 2-14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPA:    // ~ 700-1700 kbps
                    case TelephonyManager.NETWORK_TYPE_HSPAP:   // ~ 10-20 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSUPA:   // ~ 1-23 Mbps
                    case TelephonyManager.NETWORK_TYPE_UMTS:    // ~ 400-7000 kbps
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:     // ~ 10+ Mbps
                    // IWLAN is counted as 4G here.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return 4;
                    // Unknown or unlisted subtypes fall back to the subtype name. For example, a
                    // reported name of "WCDMA" counts as 3G, and any other name yields 0.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    default:
                        String subtypeName = networkInfo.getSubtypeName();
                        if ("TD-SCDMA".equalsIgnoreCase(subtypeName) ||
                                "WCDMA".equalsIgnoreCase(subtypeName) ||
                                "CDMA2000".equalsIgnoreCase(subtypeName)) {
                            return 3;
                        } else {
                            return 0;
                        }
                }
            }
        }
        return result;
    }

    /**
     * sim卡数量
     *
     * @return
     */
    public static int getSimCount() {
        // Returns 0 without READ_PHONE_STATE. With the permission it returns the active
        // subscription count on API 22 and above, and 0 below that.
        int count = 0;
        TelephonyManager phoneManager = (TelephonyManager) App.Companion.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            phoneManager.getPhoneCount();
        }
        if (ActivityCompat.checkSelfPermission(App.Companion.getInstance(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            count = SubscriptionManager.from(App.Companion.getInstance()).getActiveSubscriptionInfoCount();
        }
        return count;
    }

    /**
     * app版本号
     *
     * @return
     */
    public static String getAppVersionName() {
        // A thrown lookup leaves the default "0.0.0". A found package with a null or empty
        // versionName gives "" instead, so callers can see either fallback.
        String versionName = "0.0.0";
        try {
            PackageInfo pi = App.Companion.getInstance().getPackageManager().getPackageInfo(App.Companion.getInstance().getPackageName(), 0);
            if (pi != null) {
                versionName = pi.versionName;
                versionName = versionName == null || versionName.length() <= 0 ? "" : versionName;
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * 设备是否是debug状态
     * 0 正常 1 debug
     *
     * @return
     */
    public static int getIsDebug() {
        // Any value above 0 counts as debug; a missing setting defaults to 0.
        int adbEnabled = Settings.Secure.getInt(App.Companion.getInstance().getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        if (adbEnabled <= 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 设备是否是root状态
     * 0 正常 1 root
     *
     * @return
     */
    public static int getIsFlush() {
        // Flags root when any listed path exists or the build tags contain "test-keys"; the loop
        // stops at the first path found.
        boolean isRoot = false;
        for (String dir : rootRelatedDirs
        ) {
            if (new File(dir).exists()) {
                isRoot = true;
                break;
            }
        }
        // && binds tighter than ||, so this reads as (TAGS non-null and containing "test-keys") or
        // isRoot.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys") || isRoot) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Paths probed by getIsFlush; only their existence is checked.
     */
    private static final String[] rootRelatedDirs = new String[]{
            "/su",
            "/su/bin/su",
            "/sbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/data/local/su",
            "/system/xbin/su",
            "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/system/bin/cufsdosck",
            "/system/xbin/cufsdosck",
            "/system/bin/cufsmgr",
            "/system/xbin/cufsmgr",
            "/system/bin/cufaevdd",
            "/system/xbin/cufaevdd",
            "/system/bin/conbb",
            "/system/xbin/conbb"};


    /**
     * 设备是否在充电
     * 0 未充电 1 充电中
     *
     * @return
     */
    public static int isCharging() {
        //直接构造一个IntentFilter对象
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        //注册BroadcastReceiver
        Intent batteryStatus = App.Companion.getInstance().registerReceiver(null, filter);
        //获取充电方式
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        // Passing a null receiver to registerReceiver only returns the sticky battery intent and
        // registers nothing. EXTRA_PLUGGED defaults to -1, which matches no power source, so an
        // unknown state counts as not charging.
        boolean isAC = plugged == BatteryManager.BATTERY_PLUGGED_AC;
        boolean isUSB = plugged == BatteryManager.BATTERY_PLUGGED_USB;
        boolean isWIRELESS = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        if (isAC || isUSB || isWIRELESS) {
            // 设备是通过充电器连接的
            return 1;
        } else {
            // 设备未连接充电器
            return 0;
        }
    }

    /**
     * 设备vpn状态
     * 0 正常 1 开启状态
     *
     * @return
     */
    public static int getIsVpn() {
        // Always reports 0, whatever the network state.
        return 0;
    }

    /**
     * 设备已安装app列表
     *
     * @param context
     * @return
     */
    public static String getInstallAppList(Context context) {
        // Joins package names with a comma after each one, e.g. "a.b,c.d,". An empty list gives
        // "". If an exception is thrown, it returns whatever was appended before the failure.
        StringBuilder sb = new StringBuilder();
        try {
            //获取所有已安装程序的包信息
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
            int len = packageInfoList.size();
            for (int i = 0; i < len; i++) {
                sb.append(packageInfoList.get(i).packageName);
                sb.append(",");
            }
        } catch (Exception e) {

        }
        return sb.toString();
    }
}
