// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// Load result of a full-screen interstitial (GMInterstitialFullAd.loadAd), called on the main thread.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {

    void onInterstitialFullLoadFail(AdError adError);

    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();
}
