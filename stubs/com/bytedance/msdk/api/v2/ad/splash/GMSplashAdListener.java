// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// What happens to a shown splash ad, called on the main thread.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {

    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError adError);

    /** The user pressed "跳过". */
    void onAdSkip();

    /** The ad ended by itself after its countdown. */
    void onAdDismiss();
}
