/*
 * Wraps the ad SDK in a stateless singleton. init builds the SDK config with the app name from
 * AppUtils and starts the SDK. requestCpu loads the channel list for an appId and sCid and reports
 * the result to a SimpleCpuListener. getVideoView builds a CpuAdView for a fixed channel and tags
 * it with a per-install user id that is persisted in SharedPreUtils under "outerId". The SDK calls
 * these methods depend on come from the configured SDK.
 */
package com.fenrelix.project.ad.bd

import android.content.Context
import android.text.TextUtils

import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.BDDialogParams
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam
import com.baidu.mobads.sdk.api.CpuAdView
import com.baidu.mobads.sdk.api.CpuChannelListManager
import com.baidu.mobads.sdk.api.CpuChannelResponse
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.blankj.utilcode.util.AppUtils
import com.fenrelix.project.ad.bd.impl.SimpleCpuListener
import com.fenrelix.project.ad.bd.ui.util.SharedPreUtils

import java.io.IOException
import java.util.UUID

object BdAdManager {

    /**
     * The download dialog type and animation style are both set to 0, and the config is built from
     * the given context before init is called on it.
     */
    fun init(context : Context){
        MobadsPermissionSettings.setPermissionReadDeviceID(true)
        BDAdConfig.Builder()
            .setAppName(AppUtils.getAppName())
            .setAppsid("YOUR_BAIDU_APP_SID")
            .setDialogParams(
                BDDialogParams.Builder()
                    .setDlDialogType(0)
                    .setDlDialogAnimStyle(0)
                    .build()
            )
            .setWXAppid("YOUR_WX_APP_ID")
            .build(context)
            .init()
        // Grants the SDK reading of the device id, location, storage and the installed app list.
        MobadsPermissionSettings.setPermissionReadDeviceID(true)
        MobadsPermissionSettings.setPermissionLocation(true)
        MobadsPermissionSettings.setPermissionStorage(true)
        MobadsPermissionSettings.setPermissionAppList(true)
    }

    /**
     * 请求百度信息流频道列表
     */
    fun requestCpu(
        context: Context?,
        appId: String,
        sCid: String,
        cpuListener: SimpleCpuListener
    ) {
        // A null or empty list is reported through the same error callback as a load failure, so
        // onChannelListLoaded only ever receives a non-empty list.
        val cpuChannelListManager = CpuChannelListManager(context,
            object : CpuChannelListManager.CpuChannelListListener {
                /**
                 * 频道列表加载完毕
                 */
                override fun onChannelListLoaded(list: MutableList<CpuChannelResponse>?) {
                    if (list == null || list.isEmpty()) {
                        cpuListener.onChannelListLoadedError()
                    } else {
                        cpuListener.onChannelListLoaded(list)
                    }
                }

                /**
                 * 频道列表加载失败
                 */
                override fun onChannelListError(msg: String?, errorCode: Int) {
                    // msg and errorCode are dropped, so the listener cannot tell failure causes
                    // apart.
                    cpuListener.onChannelListLoadedError()
                }
            })
        // Results arrive only through the listener callbacks above; nothing is returned here.
        cpuChannelListManager.loadChannelList(appId, sCid)
    }

    /**
     * Java callers must catch or declare IOException because of this annotation.
     */
    @Throws(IOException::class)
     fun getVideoView(
        context: Context?,
        cpuAdViewInternalStatusListener: CpuAdView.CpuAdViewInternalStatusListener
    ): CpuAdView {
        val sdp = SharedPreUtils.getInstance()
        var outerId: String = sdp.getString("outerId")
        // The id is created once and then reused. When nothing is stored, a UUID such as
        // 123e4567-e89b-12d3-a456-426614174000 loses its dashes, giving 32 hex characters. The
        // first 16, 123e4567e89b12d3, are saved and passed to setCustomUserId.
        if (TextUtils.isEmpty(outerId)) {
            //创建一个随机数
            val uuid = UUID.randomUUID()
            outerId = uuid.toString().replace("-", "")
            //截取1-16位做为设备唯一标识
            outerId = outerId.substring(0, 16)
            //保存设备唯一标识
            sdp.putString("outerId", outerId)
        }
        //构造请求参数
        val request = CPUWebAdRequestParam.Builder()
            .setLpFontSize(CpuLpFontSize.REGULAR)
            .setLpDarkMode(false)
            .setCustomUserId(outerId) //如果开发者使用自有账号体系（登录体系）可以通过这个接口传入过来
            .addExtra("locknews", "1")
            .build()

        //创建cpuAdview
        return CpuAdView(
            context, "YOUR_BAIDU_APP_SID", 1094,  //cpu 频道id
            request, cpuAdViewInternalStatusListener
        )
    }
}
