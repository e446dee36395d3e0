/*
 * Builds the Pangle network request details, an app ID and an ad unit ID, as the GroMore
 * GMNetworkRequestInfo type.
 */
package com.example.gromore.utils;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class SplashUtils {
  // 媒体商的网络信息类
  public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
    return new PangleNetworkRequestInfo("YOUR_APP_ID", "YOUR_AD_UNIT_ID");
  }
}
