// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// Price information of a loaded or shown ad; the eCPM is in cents, as a numeric string.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {

    private final String adNetworkPlatformName;
    private final String adNetworkRitId;
    private final String preEcpm;

    public GMAdEcpmInfo(String adNetworkPlatformName, String adNetworkRitId, String preEcpm) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
