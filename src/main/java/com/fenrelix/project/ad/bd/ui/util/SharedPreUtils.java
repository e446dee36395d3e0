/*
 * A lazily created singleton whose getter and setter work on the private "bd_cpu_prefs" file,
 * fetched from the app instance on each call.
 */
package com.fenrelix.project.ad.bd.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrelix.project.App;

/**
 * The feed's small string settings (user id for the content service, OAID), in SharedPreferences.
 */
public class SharedPreUtils {

    private static SharedPreUtils sInstance;

    public static synchronized SharedPreUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreUtils();
        }
        return sInstance;
    }

    private SharedPreferences preferences() {
        return App.Companion.getInstance().getSharedPreferences("bd_cpu_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A key that was never stored reads as an empty string.
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read back at once.
        preferences().edit().putString(key, value).apply();
    }
}
