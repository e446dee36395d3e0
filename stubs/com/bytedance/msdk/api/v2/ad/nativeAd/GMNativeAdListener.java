// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// What happens to a shown feed ad, called on the main thread.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMNativeAdListener {

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdClick();

    /** The user closed the ad with its "关闭" button; the ad has removed its view. */
    void onAdClosed();
}
