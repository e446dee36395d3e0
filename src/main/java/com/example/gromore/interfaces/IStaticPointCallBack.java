/*
 * Receives an AdEvent for each ad stage: request, show, skip, click and close; reward completion
 * has an empty default.
 */
package com.example.gromore.interfaces;

import com.example.gromore.bean.AdEvent;

/**
 * 广告事件打点
 */
public interface IStaticPointCallBack {

    void request(AdEvent adEvent);

    void show(AdEvent adEvent);

    void skip(AdEvent adEvent);

    void click(AdEvent adEvent);

    void close(AdEvent adEvent);

    default void completeRewardVideo(AdEvent adEvent) {
    }
}
