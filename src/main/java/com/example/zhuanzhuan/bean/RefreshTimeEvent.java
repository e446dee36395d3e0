/*
 * An immutable event that carries one int code, set when it is built.
 */
package com.example.zhuanzhuan.bean;

/**
 * 阅读时长更新后发出的事件
 */
public class RefreshTimeEvent {
    public final int code;

    public RefreshTimeEvent(int code) {
        this.code = code;
    }
}
