/*
 * Runs app-wide startup from the Application. attachBaseContext applies the SystemUtil fixes.
 * onCreate sets up MMKV, the toaster and logging, and it starts third-party SDKs only when
 * ProjectDataSourceUtil.isUserRead() is true. In initThirdInMainProcess, OAID, the Bd ads,
 * lifecycle tracking, the package receiver and SmAntiFraud start only in processes whose name
 * begins with the package name. Crash reporting, GroMore, EarnManager, the daily reset,
 * CrashHandler, UMeng and the Rx error handler run in every process that reaches that method. MMKV
 * has to be initialized first because resetXsp reads and writes it.
 */
package com.fenrelix.project.manager

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import base.extra.Toaster
import base.util.DeviceUtils
import base.util.MMKVUtils
import base.util.SystemUtil

import com.blankj.utilcode.util.LogUtils
import com.fenrelix.project.CrashHandler
import com.fenrelix.project.R
import com.fenrelix.project.ad.bd.BdAdManager
import com.fenrelix.project.util.DateUtils
import com.fenrelix.project.util.LifeCycleUtil
import com.fenrelix.project.util.ProjectDataSourceUtil
import com.example.gromore.GMAdManagerHolder
import com.example.zhuanzhuan.EarnManager
import com.example.zhuanzhuan.constant.EarnConstants
import com.ishumei.smantifraud.SmAntiFraud
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure

import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins

object AppDelegateManager {
    fun attachBaseContext(context: Context) {
        SystemUtil.fixOppoAssetManager()
        SystemUtil.fixWatchDogDaemon()
    }

    fun onCreate(app: Application) {
        MMKVUtils.init()
        SystemUtil.closeAndroidPDialog()
        Toaster.init(app)
        // Logging is switched off globally; the tag only takes effect if the switch is turned back
        // on.
        LogUtils.getConfig().setGlobalTag("ayb").setLogSwitch(false)

        // When isUserRead() is false, only the basic setup above runs and no third-party SDK is
        // started here.
        if (ProjectDataSourceUtil.isUserRead()) {
            initThirdInMainProcess(app)
        }
    }

    fun initThirdInMainProcess(app: Application) {
        val processName = SystemUtil.getProcessName(app)
        // startsWith also matches sub-processes named like package:suffix, so this block runs in
        // those as well as the main process; a null name skips it.
        if (processName != null && processName.startsWith(app.packageName)) {
            DeviceUtils.obtainOAid(app)
            BdAdManager.init(app)
            LifeCycleUtil.initLifecycle(app)
            registAppInstallReceiver(app);
        }
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", true)
        GMAdManagerHolder.init(app)
        EarnManager.getInstance().init(app)
        initShuMeiSDK(app)
        // Depends on MMKVUtils.init() having already run in onCreate.
        resetXsp()
        CrashHandler.getInstance().init(app)
        //参数1：应用程序上下文  参数2：友盟 App key 参数3：渠道信息 参数4：设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机 参数5：Push推送业务的secret
        UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", DeviceUtils.getMarketId());
        // preInit and init get the same app key and market channel, and init also declares the
        // device as a phone.
        UMConfigure.init(app,"YOUR_UMENG_APP_KEY", DeviceUtils.getMarketId(),
            UMConfigure.DEVICE_TYPE_PHONE,"");
        // An empty consumer as the global Rx error handler swallows errors that reach
        // RxJavaPlugins, such as those raised after a stream is disposed, instead of letting them
        // crash the process.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer()) //处理rx异常
    }
    /**
     * Each call registers a new PackageInstalledReceiver for install and removal broadcasts, held
     * only by the registration with the application.
     */
    fun registAppInstallReceiver(app: Application){
        val mAppInstallReceiver : PackageInstalledReceiver = PackageInstalledReceiver()
        val filter = IntentFilter()
        //安装应用后
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        //卸载应用后
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package")
        app.registerReceiver(mAppInstallReceiver, filter)
    }

    private fun initShuMeiSDK(app: Application) {
        val processName = SystemUtil.getProcessName(app)
        if (processName != null && processName.startsWith(app.packageName)) {
            val smOption: SmAntiFraud.SmOption = SmAntiFraud.SmOption()
            smOption.setOrganization("YOUR_SHUMEI_ORGANIZATION")
            smOption.setAppId("YOUR_SHUMEI_APP_ID")
            smOption.setPublicKey(app.resources.getString(R.string.sm_appkey))
            // create reports whether SmAntiFraud started; the result is only logged.
            val create: Boolean = SmAntiFraud.create(app, smOption)
            Log.e("AppDelegateManager", "数美初始化结果:$create")
        }
    }


    //重置新手浏览的天数
    private fun resetXsp() {
        // If the stored date is not the same day as now, the seconds counter goes to 0 and the
        // date becomes now. Example: a date stored yesterday causes a reset, while one stored
        // earlier today leaves both values untouched.
        if (!DateUtils.isSameDay(
                MMKVUtils.getLong(EarnConstants.TOTAL_XSP_DATE),
                System.currentTimeMillis()
            )
        ) {
            //重置新手浏览秒数
            MMKVUtils.setLong(EarnConstants.TOTAL_XSP_SECONDS, 0)
            //重置新手奖励日期
            MMKVUtils.setLong(EarnConstants.TOTAL_XSP_DATE, System.currentTimeMillis())
        }
    }

}
