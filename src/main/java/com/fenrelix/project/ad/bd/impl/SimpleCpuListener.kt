/*
 * Callback pair receiving either a loaded channel list or a failure.
 */
package com.fenrelix.project.ad.bd.impl

import com.baidu.mobads.sdk.api.CpuChannelResponse

interface SimpleCpuListener {
    fun onChannelListLoaded(list: MutableList<CpuChannelResponse>)
    fun onChannelListLoadedError()
}
