/*
 * Application subclass that forwards attachBaseContext and onCreate to AppDelegateManager after
 * the superclass calls, and exposes itself statically so other code can read and set
 * isStepSyncPending.
 */
package com.fenrelix.project

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.fenrelix.project.manager.AppDelegateManager

class App : MultiDexApplication() {
    var isStepSyncPending = true

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppDelegateManager.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        AppDelegateManager.onCreate(this)
    }

    companion object {
        private var sInstance: App? = null
        /**
         * Stays null until onCreate runs, which is why callers use safe calls.
         */
        val instance: App?
            get() = sInstance
    }
}
