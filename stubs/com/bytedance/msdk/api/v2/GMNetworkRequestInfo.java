// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// Network details of one ad network, used as a fallback source for splash ads.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {

    private final String appId;
    private final String adUnitId;

    protected GMNetworkRequestInfo(String appId, String adUnitId) {
        this.appId = appId;
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{appId=" + appId + ", adUnitId=" + adUnitId + "}";
    }
}
