package base.scheme.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the native screen an app link names: SCHEME://HOST/native?name=... or
 * SCHEME://HOST/native_new?a_name=...; every query parameter goes along as a string extra.
 */
public class DispatcherController {

    /**
     * Maps a link name to a screen class; a link can open a screen only after it is registered
     * here.
     */
    public static final Map<String, Class<?>> sNativeClassMap = new HashMap<>();

    private static final DispatcherController sInstance = new DispatcherController();

    public static DispatcherController getInstance() {
        return sInstance;
    }

    /**
     * A link without a name, or with a name that is not registered, opens nothing.
     */
    public void dispatch(Activity activity, Intent intent) {
        Uri uri = intent.getData();
        // Opaque URIs have no query, and Uri's query getters throw on them.
        if (uri == null || !uri.isHierarchical()) {
            return;
        }
        String name = "/native_new".equals(uri.getPath()) ? uri.getQueryParameter("a_name") : uri.getQueryParameter("name");
        Class<?> target = TextUtils.isEmpty(name) ? null : sNativeClassMap.get(name);
        if (target == null) {
            return;
        }
        Intent open = new Intent(activity, target);
        // The name parameter is passed along as well; a key repeated in the link passes only its
        // first value.
        for (String key : uri.getQueryParameterNames()) {
            open.putExtra(key, uri.getQueryParameter(key));
        }
        activity.startActivity(open);
    }
}
