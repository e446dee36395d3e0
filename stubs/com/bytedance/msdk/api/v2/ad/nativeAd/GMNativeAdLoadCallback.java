// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// Load result of a feed ad (GMNativeAd.loadAd), called on the main thread.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMNativeAdLoadCallback {

    void onNativeAdLoad();

    void onNativeAdLoadFail(AdError adError);
}
