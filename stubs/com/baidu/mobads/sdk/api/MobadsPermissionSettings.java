// Stand-in for the Baidu mobads SDK: the permission switches. The stand-in reads no device data,
// so the flags are only kept.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    private static boolean sReadDeviceId;
    private static boolean sLocation;
    private static boolean sStorage;
    private static boolean sAppList;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
        sReadDeviceId = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        sLocation = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        sStorage = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        sAppList = allowed;
    }
}
