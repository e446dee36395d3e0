/*
 * Callbacks fired as task steps finish; onScroll defaults to doing nothing.
 */
package com.example.zhuanzhuan.listener;

/**
 * description:
 * 任务一次完成的监听
 */
public interface OnTaskEndListener {

    void onEnd();

    /**
     * 默认增加一个滚动的回调
     */
    default void onScroll() {
    }
}
