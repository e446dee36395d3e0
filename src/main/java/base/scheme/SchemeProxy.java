/*
 * Routes links inside the app. The static block fills DispatcherController's name-to-activity map.
 * openScheme sends app-scheme URLs to SchemeUtils and any other URL to BrowserActivity. dispatcher
 * hands an incoming intent to DispatcherController. actionToNative builds an app-scheme URL from a
 * screen name and feeds it back through openScheme.
 */
package base.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import base.scheme.Constant.SchemeConstant;
import base.scheme.controller.DispatcherController;
import base.scheme.utils.SchemeUtils;

import com.fenrelix.project.MainActivity;
import com.fenrelix.project.ui.CashActivity;
import com.fenrelix.project.ui.LuckDrawActivity;
import com.fenrelix.project.ui.SignActivity;
import com.fenrelix.project.ui.UserInfoActivity;
import com.fenrelix.project.ui.WxLoginActivity;
import com.fenrelix.project.ui.task.SeeSeeEarnActivity;
import com.fenrelix.project.ui.task.TaskRecommondNewsActivity;
import com.fenrelix.project.ui.task.TaskVideoActivity;

public class SchemeProxy {

    static {
        // Runs once when SchemeProxy is initialized, so any call into this class fills the map
        // before routing.
        DispatcherController.sNativeClassMap.put("home", MainActivity.class);
        // Screens that no other screen opens, reached by name through app links.
        DispatcherController.sNativeClassMap.put("cash", CashActivity.class);
        DispatcherController.sNativeClassMap.put("sign", SignActivity.class);
        DispatcherController.sNativeClassMap.put("luckdraw", LuckDrawActivity.class);
        DispatcherController.sNativeClassMap.put("userInfo", UserInfoActivity.class);
        DispatcherController.sNativeClassMap.put("wxLogin", WxLoginActivity.class);
        DispatcherController.sNativeClassMap.put("seeseeearn", SeeSeeEarnActivity.class);
        DispatcherController.sNativeClassMap.put("tasknews", TaskRecommondNewsActivity.class);
        DispatcherController.sNativeClassMap.put("taskvideo", TaskVideoActivity.class);
    }

    public static void openScheme(Context context, String url) {
        // Null or empty URLs are ignored. A URL without the app scheme opens BrowserActivity with
        // that URL as extra_url.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (SchemeUtils.isScheme(url)) {
            SchemeUtils.openScheme(context, url);
        } else {
            startBrowserActivity(context, url);
        }
    }

    public static void openScheme(Context context, String url, String extraUri) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (SchemeUtils.isScheme(url)) {
            SchemeUtils.openScheme(context, url);
        } else {
            context.startActivity(new Intent(context, BrowserActivity.class).putExtra("extra_url", url));
        }
    }

    public static void startBrowserActivity(Context context, String url) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("extra_url", url));
    }

    public static void dispatcher(Activity activity, Intent intent) {
        // A null activity or intent skips routing. Otherwise the intent is set on the activity
        // first, so later getIntent() calls on it return this intent.
        if (activity == null || intent == null) {
            return;
        }
        //保存一份Intent
        activity.setIntent(intent);
        //分发
        DispatcherController.getInstance().dispatch(activity, intent);
    }


    public static void actionToNative(Context context, boolean isV1, String name, String paramStr) {
        String schemePath = SchemeConstant.SCHEME + "://" + SchemeConstant.HOST;
        String url = isV1 ? schemePath + "/native" + "?name=" + name + paramStr : schemePath + "/native_new" + "?a_name=" + name + paramStr;
        SchemeProxy.openScheme(context, url);
    }

}
