package com.fenrelix.project.ad.bd.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrelix.project.App;

/**
 * The feed's small string settings (user id for the content service, OAID), in SharedPreferences.
 */
public class SharedPreUtils {

    private static SharedPreUtils sInstance;

    private final SharedPreferences preferences;

    private SharedPreUtils(Context context) {
        preferences = context.getSharedPreferences("bd_cpu_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreUtils(App.Companion.getInstance());
        }
        return sInstance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
