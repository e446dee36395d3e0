/*
 * Listens for package add, replace and remove broadcasts and logs each one. On an add, it also
 * records the package name and its display label in two static fields that other code can read.
 * Those fields hold only the most recent add and are overwritten by the next one. Replace and
 * remove events are logged only and change no state.
 */
package com.fenrelix.project.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 应用安装监听
 */
public class PackageInstalledReceiver extends BroadcastReceiver {

    private static final String TAGS = "PackageInstalled";
    /**
     * Shared static state with no locking, set only by onReceive on an add; it starts as an empty
     * string, not null.
     */
    public static String adInstallPackageName = "";
    /**
     * Empty when the label lookup fails, because getApplicationNameByPackageName falls back to an
     * empty string.
     */
    public static String adInstallAppName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        //接收安装广播
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // The data string has the form "package:" plus the name; Android also sends this add
            // action while updating an app, so these fields are overwritten then as well.
            adInstallPackageName = intent.getDataString();
            if (!TextUtils.isEmpty(adInstallPackageName)) {
                // Removes the scheme text, so "package:com.example.app" becomes "com.example.app",
                // the form PackageManager expects.
                adInstallPackageName = adInstallPackageName.replace("package:", "");
            }
            Log.e(TAGS, adInstallPackageName + "：包名安装成功");
            // Must run after the prefix is removed, or the lookup would fail and return an empty
            // string.
            adInstallAppName = getApplicationNameByPackageName(context, adInstallPackageName);
            Log.e(TAGS, adInstallAppName + "：app名称安装成功");

        }
        //接收替换广播
        else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            Log.e(TAGS, intent.getData().getSchemeSpecificPart() + "替换成功");
        }
        //接收卸载广播
        else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            Log.e(TAGS, intent.getData().getSchemeSpecificPart() + "卸载成功");
        }
    }

    /**
     * 根据包名获取应用名称
     */
    public static String getApplicationNameByPackageName(Context context, String packageName) {
        // Returns the label shown to the user for the package, or an empty string if the package
        // is not installed.
        PackageManager packageManager = context.getPackageManager();
        String bundleName = "";
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            bundleName = packageManager.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return bundleName;
    }

}
