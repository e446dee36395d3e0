// Stand-in for the Baidu mobads SDK (internal): where an item's landing-page and dislike events
// go, i.e. the NativeCPUManager or CpuAdView that handed out the item.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

interface CpuEventSink {

    void onLpEvent(HashMap<String, Object> data, NativeCPUManager.DataPostBackListener postBack);

    void onExitLp();

    void onDislike(int position, String reason);
}
