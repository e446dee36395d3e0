/*
 * Shows a splash screen when the app comes back to the foreground. initLifecycle registers a
 * listener with LifecycleHelper. On each foreground event it skips the listed splash, login and ad
 * SDK activities and asks AdCheckManager whether the ad config allows a showing. If it does, it
 * starts SplashHotActivity over the current activity.
 */
package com.fenrelix.project.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.fenrelix.project.SplashActivity;
import com.fenrelix.project.SplashHotActivity;
import com.fenrelix.project.ui.WxLoginActivity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.example.gromore.lifecyler.LifecycleHelper;
import com.example.gromore.lifecyler.LifecycleListener;
import com.example.gromore.utils.AdCheckManager;

public class LifeCycleUtil {


    public static void initLifecycle(Application application) {
        if (application == null){
            return;
        }
        LifecycleHelper.registerActivityLifecycle(application,new LifecycleListener(){
            @Override
            public void onBecameForeground(Activity activity) {
                // SplashHotActivity is excluded so that the screen launched here does not launch
                // another copy of itself when it reaches the front.
                if (activity instanceof SplashActivity
                        || activity instanceof SplashHotActivity
                        || activity instanceof WxLoginActivity
                        || activity instanceof Stub_Standard_Portrait_Activity){
                    return;
                }
                Log.w("dkk", "===>>> 前台" + activity.getComponentName());
                // Any exception from the check or the launch is printed, and the app stays on the
                // current activity.
                try {
                    if (!AdCheckManager.canShowKp(activity,AdCheckManager.getAdConfig())){
                        return;
                    }

                    Intent intent = new Intent(activity, SplashHotActivity.class);
                    activity.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onBecameBackground(Activity activity) {
                Log.w("dkk", "===>>> 后台" + activity.getComponentName());
            }
        });
    }
}
