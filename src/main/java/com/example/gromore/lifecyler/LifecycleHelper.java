/*
 * Tracks which activities are started to tell when the whole app moves between foreground and
 * background. The started set and background flag live inside one callbacks object per
 * registration, so two registrations count independently of each other.
 */
package com.example.gromore.lifecyler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 根据已启动的 Activity 数量判断应用前后台
 */
public class LifecycleHelper {

    public static void registerActivityLifecycle(Application application, LifecycleListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Only activities started after registration are counted: it may happen while one is
            // already started (first run), whose stop must not look like going to the background.
            private final Set<Activity> started = new HashSet<>();
            // Starts false, so the first start after registration is never reported as a return to
            // the foreground.
            private boolean background;

            @Override
            public void onActivityStarted(Activity activity) {
                started.add(activity);
                // Reports only when the set goes from empty to one after a reported background,
                // e.g. A stops (set empty, background true), then A starts again giving size 1 and
                // a foreground call.
                if (started.size() == 1 && background) {
                    background = false;
                    listener.onBecameForeground(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A false remove skips activities started before registration; a stop during a
                // configuration change drops the activity from the set but reports nothing, and
                // its recreated instance's start then reports nothing either.
                if (started.remove(activity) && started.isEmpty() && !activity.isChangingConfigurations()) {
                    background = true;
                    listener.onBecameBackground(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
