// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud): the real SDK cannot be had
// here. It hands out a device id that stays the same for this app install: a random id made on
// the first create and kept in the SharedPreferences file "smantifraud".
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SmAntiFraud {

    private static final String PREFS_NAME = "smantifraud";
    private static final String KEY_DEVICE_ID = "device_id";

    private static volatile String deviceId = "";

    private SmAntiFraud() {
    }

    /** Settings for create. */
    public static class SmOption {

        private String organization;
        private String appId;
        private String publicKey;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    /** Starts the service; returns false when the context, option or organization is missing. */
    public static synchronized boolean create(Context context, SmOption option) {
        if (context == null || option == null || option.organization == null || option.organization.isEmpty()) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        deviceId = id;
        return true;
    }

    /** The device id, or "" before create has succeeded. */
    public static String getDeviceId() {
        return deviceId;
    }
}
