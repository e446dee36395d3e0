package base.scheme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import base.scheme.Constant.SchemeConstant;
import base.scheme.DispatcherActivity;

public class SchemeUtils {

    /**
     * True for the app's own links (SCHEME://...).
     */
    public static boolean isScheme(String url) {
        return url != null && url.startsWith(SchemeConstant.SCHEME + "://");
    }

    /**
     * Hands the link to DispatcherActivity, which opens the screen it names.
     */
    public static void openScheme(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An explicit class, so the link always goes to DispatcherActivity and never to another
        // app.
        intent.setClass(context, DispatcherActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
