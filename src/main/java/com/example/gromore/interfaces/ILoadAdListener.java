/*
 * Ad loaders implement the container form; the short form without container or point callback does
 * nothing unless overridden.
 */
package com.example.gromore.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 加载广告
 */
public interface ILoadAdListener {

    void loadAd(Activity activity, String adUnitId, ViewGroup container, IAdLoadCallBack callBack, IStaticPointCallBack pointCallBack);

    default void loadAd(Activity activity, String adUnitId, IAdLoadCallBack callBack) {
    }
}
