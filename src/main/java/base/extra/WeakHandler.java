/*
 * Wraps a Handler built on the constructor's looper; both post methods return false on a null
 * runnable without touching the Handler, and otherwise return the Handler's own result.
 */
package base.extra;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on a given looper; tolerates a null runnable.
 */
public class WeakHandler {

    private final Handler handler;

    public WeakHandler(Looper looper) {
        handler = new Handler(looper);
    }

    public boolean post(Runnable runnable) {
        return runnable != null && handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return runnable != null && handler.postDelayed(runnable, delayMillis);
    }
}
