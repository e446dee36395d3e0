/*
 * App callbacks for an ad's show, error, click and close; the reward-completion hook does nothing
 * unless overridden.
 */
package com.example.gromore.interfaces;

import com.bytedance.msdk.api.AdError;

/**
 * 广告回调
 */
public interface IAdLoadCallBack {

    void adShow();

    void adError(AdError adError);

    void adClick();

    void adClose();

    /**
     * 激励视频播放完成，ecpm 为广告价格
     */
    default void adRewardVideoComplete(String ecpm) {
    }
}
