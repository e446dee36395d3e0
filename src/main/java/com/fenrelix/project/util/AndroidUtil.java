/*
 * Builds a loading dialog and resolves a device identifier. getDeviceID reads the telephony
 * identifier for the running API level. It falls back to getAndroidId when that read is empty or
 * throws, and keeps the result in sDeviceID for later calls.
 */
package com.fenrelix.project.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrelix.project.App;
import com.fenrelix.project.R;

public class AndroidUtil {
    public static String privacyUrl = "https://app.example/privacy";

    public static String userUrl = "https://app.example/license";

    /**
     * Cached result of getDeviceID. The empty start value and "unknown" both count as unresolved,
     * so either one makes the next call look the id up again.
     */
    private static String sDeviceID = "";

    public static Dialog buildCommonLoading(Context context) {
        Dialog progressDialog = new Dialog(context, R.style.dialog_2_button);
        View view = LayoutInflater.from(context).inflate(R.layout.common_loading, null);
        // Inflating with a null parent drops the layout's own root params, so wrap-content params
        // are set here to keep the view at its natural size.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(true);
        return progressDialog;
    }

    public static String getDeviceID() {
        Context context = App.Companion.getInstance();
        if (!TextUtils.isEmpty(sDeviceID) && !"unknown".equals(sDeviceID)) {
            return sDeviceID;
        }
        // An exception from the telephony read falls back to the Android id too.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Chooses the read by API level: getImei on O and above, slot 0 getDeviceId from M up
            // to N, and the no-argument getDeviceId below M.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                sDeviceID = tm.getImei();
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    sDeviceID = tm.getDeviceId(0);
                } else {
                    sDeviceID = tm.getDeviceId();
                }
            }

            // A null or empty telephony result is replaced by the Android id. If that is
            // "unknown", it is stored but not served from the cache.
            if (TextUtils.isEmpty(sDeviceID)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    sDeviceID = getAndroidId(context);
                } else {
                    sDeviceID = getAndroidId(context);
                }
            }
        } catch (Exception ignored) {
            sDeviceID = getAndroidId(context);
        }
        return sDeviceID;
    }


    /**
     * Returns the secure ANDROID_ID, or "unknown" when it is null or empty or when the read
     * throws.
     */
    public static String getAndroidId(Context context) {
        String androidId = "unknown";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId == null || androidId.length() == 0) {
                androidId = "unknown";
            }
        } catch (Exception e) {
        }
        return androidId;
    }

}
