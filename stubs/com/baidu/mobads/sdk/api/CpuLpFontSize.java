// Stand-in for the Baidu mobads SDK: the landing-page font sizes a request can ask for.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL,
    REGULAR,
    LARGE
}
