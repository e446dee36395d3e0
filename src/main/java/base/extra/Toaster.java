package base.extra;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread, shown on the main thread with the application context.
 */
public class Toaster {

    /**
     * Null until init() runs; any toast asked for before then is dropped.
     */
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void toast(String text) {
        if (sApplication == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Posting to the main looper lets any thread call this; the application context outlives
        // any single screen.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show());
    }
}
