/*
 * Called with the activity whose start or stop flipped the app's overall state.
 */
package com.example.gromore.lifecyler;

import android.app.Activity;

/**
 * 应用前后台切换
 */
public interface LifecycleListener {

    void onBecameForeground(Activity activity);

    void onBecameBackground(Activity activity);
}
