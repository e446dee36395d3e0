/*
 * Accumulates how long an activity whose component name contains a fixed class name stays alive,
 * and stores the total in two persisted counters. init sets up storage and registers lifecycle
 * callbacks on the Application. Creating a matching activity records the start time. Destroying it
 * adds the elapsed milliseconds to both counters, tells the article and video detail managers to
 * destroy that activity, and posts a RefreshTimeEvent. The static getters convert the counters to
 * seconds, and each counter has its own reset, so one can be cleared while the other keeps
 * growing.
 */
package com.example.zhuanzhuan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.example.zhuanzhuan.bean.RefreshTimeEvent;
import com.example.zhuanzhuan.util.EarnArticleDetailManager;
import com.example.zhuanzhuan.util.EarnMmkvUtils;
import com.example.zhuanzhuan.util.EarnVideoDetailManager;

import org.greenrobot.eventbus.EventBus;

public class EarnManager {
    public static final String KEY_NEWS_TOTAL_TIME = "KEY_NEWS_TOTAL_TIME";
    public static final String KEY_NEWS_TOTAL_TIME_HOME_USE = "KEY_NEWS_TOTAL_TIME_HOME_USE";
    /**
     * Holds the matched activity while it is alive; it is set to null on destroy.
     */
    private Activity mActivity;
    /**
     * Start time of the matched activity in epoch milliseconds, shared by the create and destroy
     * callbacks. Only one value is kept, so a second matching creation overwrites the first.
     */
    private long visibleTime = 0L;

    /**
     * Private so that the single instance comes only from getInstance.
     */
    private EarnManager() {

    }

    public void init(Application application) {
        EarnMmkvUtils.init();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@androidx.annotation.NonNull Activity activity, @androidx.annotation.Nullable Bundle savedInstanceState) {
                Log.e("ZSYLIFE", "onActivityCreated : " + activity.getComponentName());
                // Matching is a substring test on the component name's string form, so any
                // activity whose name contains this text counts.
                if (activity.getComponentName().toString().contains("com.baidu.mobads.sdk.api.AppActivity")) {
                    mActivity = activity;
                    visibleTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivityStarted(@androidx.annotation.NonNull Activity activity) {
                Log.e("ZSYLIFE", "onActivityStarted : " + activity.getComponentName());
            }

            @Override
            public void onActivityResumed(@androidx.annotation.NonNull Activity activity) {
                Log.e("ZSYLIFE", "onActivityResumed : " + activity.getComponentName());
            }

            @Override
            public void onActivityPaused(@androidx.annotation.NonNull Activity activity) {
                Log.e("ZSYLIFE", "onActivityPaused : " + activity.getComponentName());
            }

            @Override
            public void onActivityStopped(@androidx.annotation.NonNull Activity activity) {
                Log.e("ZSYLIFE", "onActivityStopped : " + activity.getComponentName());
            }

            @Override
            public void onActivitySaveInstanceState(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull Bundle outState) {
                Log.e("ZSYLIFE", "onActivitySaveInstanceState : " + activity.getComponentName());
            }

            @Override
            public void onActivityDestroyed(@androidx.annotation.NonNull Activity activity) {
                Log.e("ZSYLIFE", "onActivityDestroyed : " + activity.getComponentName());
                if (activity.getComponentName().toString().contains("com.baidu.mobads.sdk.api.AppActivity")) {
                    mActivity = null;
                    EarnArticleDetailManager.getInstance().destroy(activity);
                    EarnVideoDetailManager.getInstance().destroy(activity);
                    // Elapsed time is measured from creation, not from resume, so paused or
                    // background time is included. For example, creation at 10,000 ms and
                    // destruction at 75,500 ms adds 65,500.
                    long use = System.currentTimeMillis() - visibleTime;
                    // Both counters get the same amount; they differ only in when each is reset.
                    EarnMmkvUtils.setLong(KEY_NEWS_TOTAL_TIME, EarnMmkvUtils.getLong(KEY_NEWS_TOTAL_TIME) + use);
                    EarnMmkvUtils.setLong(KEY_NEWS_TOTAL_TIME_HOME_USE, EarnMmkvUtils.getLong(KEY_NEWS_TOTAL_TIME_HOME_USE) + use);
                    EventBus.getDefault().post(new RefreshTimeEvent(1));
                }
            }
        });
    }

    public static long getNewsReadSeconds() {
        long temp = EarnMmkvUtils.getLong(KEY_NEWS_TOTAL_TIME);
        // temp / 1000 is integer division, so the fraction is dropped before Math.round. For
        // example, 65,500 ms gives 65 and 999 ms gives 0.
        return Math.round(temp / 1000);
    }

    public static void resetReadNewsTime() {
        EarnMmkvUtils.setLong(KEY_NEWS_TOTAL_TIME, 0L);
    }

    public static long getNewsReadSecondsHome() {
        long temp = EarnMmkvUtils.getLong(KEY_NEWS_TOTAL_TIME_HOME_USE);
        return Math.round(temp / 1000);
    }

    public static void resetReadNewsTimeHome() {
        EarnMmkvUtils.setLong(KEY_NEWS_TOTAL_TIME_HOME_USE, 0L);
    }

    public static EarnManager getInstance() {
        // The holder class is initialised on first access, so the instance is created lazily and
        // only once, under the JVM's class-initialisation guarantee.
        return EarnManager.HOLDER.instance;
    }

    private static final class HOLDER {
        private static final EarnManager instance = new EarnManager();
    }
}
