/*
 * Runtime tweaks done through reflection, plus two ways to read a process name. The watchdog
 * methods look up the FinalizerWatchdogDaemon's static INSTANCE and call the stop method declared
 * on its superclass. One does this only for certain OPPO brand and model matches, the other only
 * below SDK 28. closeAndroidPDialog changes fields on ActivityThread. Every method catches its own
 * failures, so none of them throws to the caller.
 */
package base.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log

import java.io.BufferedReader
import java.io.FileReader

object SystemUtil {
    /**
     * OPPO 部分机型（R9、A5）停止 FinalizerWatchdogDaemon
     */
    fun fixOppoAssetManager() {
        try {
            val model = Build.MODEL
            val brand = Build.BRAND
            if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(brand)) {
                // Runs only when the brand contains "OPPO" or "oppo" and the model contains "R9"
                // or "A5". Other brands and models are left untouched, and there is no SDK check
                // here.
                if (brand.contains("OPPO") || brand.contains("oppo")) {
                    if (model.contains("R9") || model.contains("A5")) {
                        val clzFinalizer = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
                        // stop is declared on the daemon's superclass, not on
                        // FinalizerWatchdogDaemon itself, hence the superclass lookup.
                        val method = clzFinalizer.superclass!!.getDeclaredMethod("stop")
                        method.isAccessible = true
                        val fieldINSTANCE = clzFinalizer.getDeclaredField("INSTANCE")
                        fieldINSTANCE.isAccessible = true
                        // INSTANCE is static, so it is read with a null receiver and passed as the
                        // target of stop.
                        method.invoke(fieldINSTANCE.get(null))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun closeAndroidPDialog() {
        try {
            // Each reflective step has its own try, so a failure here is only logged and the
            // ActivityThread step below still runs.
            val clsPkg = Class.forName("android.content.pm.PackageParser\$Package")
            if (null != clsPkg) {
                val declaredConstructor = clsPkg.getDeclaredConstructor(String::class.java)
                if (null != declaredConstructor) {
                    declaredConstructor.isAccessible = true
                }
            }
        } catch (e: Exception) {
            Log.e("CommonUtils", e.message.toString())
        }

        try {
            val clsActThread = Class.forName("android.app.ActivityThread")
            if (null != clsActThread) {
                val declaredMethod = clsActThread.getDeclaredMethod("currentActivityThread")
                if (null != declaredMethod) {
                    declaredMethod.isAccessible = true
                    // currentActivityThread is static and is invoked with a null receiver. The
                    // field is set only when it returns an instance.
                    val activityThread = declaredMethod.invoke(null)
                    if (null != activityThread) {
                        val declaredField = clsActThread.getDeclaredField("mHiddenApiWarningShown")
                        declaredField.isAccessible = true
                        // Sets mHiddenApiWarningShown to true on the current ActivityThread
                        // instance.
                        declaredField.setBoolean(activityThread, true)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("CommonUtils", e.message.toString())
        }

    }

    /**
     * 停止 FinalizerWatchdogDaemon（Android P 及以上不处理）
     */
    fun fixWatchDogDaemon() {
        // SDK 28 and above return at once with a warning log, before any reflection runs.
        if (Build.VERSION.SDK_INT >= 28) {
            Log.w("TAG", "disableWatchDog stopWatchDog, do not support after Android P, just return")
            return
        }
        try {
            val clzFinalizer = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val stopMethod = clzFinalizer.superclass!!.getDeclaredMethod("stop")
            stopMethod.isAccessible = true
            val fieldWatchdogInstance = clzFinalizer.getDeclaredField("INSTANCE")
            fieldWatchdogInstance.isAccessible = true
            val instance = fieldWatchdogInstance.get(null)
            // Any Throwable, including errors, is swallowed without logging.
            stopMethod.invoke(instance)
        } catch (throwable: Throwable) {
        }

    }

    /**
     * 进程名
     *
     * @param pid 进程id
     */
    fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            // A pid with no /proc entry throws here and ends in the catch, returning null.
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            // cmdline separates arguments with NUL characters, and the trim below removes every
            // character up to and including space, so "com.app" followed by a NUL becomes
            // "com.app". An empty file makes readLine return null, which fails on assignment to
            // the non-null String and also returns null.
            var processName: String = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (e: Exception) {
        } finally {
            try {
                // The reader is closed in finally on both the success and failure paths, and close
                // errors are ignored.
                if (reader != null) {
                    reader!!.close()
                }
            } catch (e: Exception) {
            }

        }

        return null
    }

    // 当前进程名
    fun getProcessName(context: Context): String {
        // Scans running processes for this process's pid. It returns "" rather than null when the
        // list is null, when there is no non-empty match, or when an exception occurs.
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = am.runningAppProcesses ?: return ""

            for (process in processes) {
                if (process.pid == android.os.Process.myPid() && !TextUtils.isEmpty(process.processName)) {
                    return process.processName
                }
            }
        } catch (e: Exception) {
        }

        return ""
    }
}
