/*
 * Static helpers that post work through one shared WeakHandler built on the main Looper, test a
 * path for an apk suffix, and hide the soft keyboard.
 */
package base.util

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import base.extra.WeakHandler

object ActionUtil {

    private val sWeakHandler = WeakHandler(Looper.getMainLooper())

    /**
     * Forwards the runnable even when it is null, whereas post drops a null runnable before it
     * reaches the handler.
     */
    fun postDelay(runnable: Runnable?, delay: Long) {
        sWeakHandler?.postDelayed(runnable, delay)
    }

    fun post(runnable: Runnable?) {
        runnable?.let {
            sWeakHandler?.post(it)
        }
    }

    fun parseUrlApk(path: String): Boolean {
        // Checks only the last three characters, case-sensitively, and needs more than three
        // characters: "a.apk" gives true, while "apk" and "a.APK" give false.
        if (!TextUtils.isEmpty(path) && path.length > 3) {
            val suffix = path.substring(path.length - 3)
            if (suffix == "apk") {
                return true
            }
        }
        return false
    }

    fun hideSoftKeyboard(activity: Activity) {
        try {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Does nothing when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or no view
            // has focus, because the window token comes from the focused view.
            if (activity.window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (activity.currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        } catch (e: Exception) {
            // Any Exception, such as a failed service cast, is printed and not rethrown.
            e.printStackTrace()
        }
    }
}
