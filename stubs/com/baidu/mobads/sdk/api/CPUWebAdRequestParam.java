// Stand-in for the Baidu mobads SDK: parameters of the H5 content view (CpuAdView). Kept as they
// are given; the stand-in view lists items by channel only.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUWebAdRequestParam {

    final CpuLpFontSize lpFontSize;
    final boolean lpDarkMode;
    final String customUserId;
    final Map<String, String> extras;

    private CPUWebAdRequestParam(Builder builder) {
        lpFontSize = builder.mLpFontSize;
        lpDarkMode = builder.mLpDarkMode;
        customUserId = builder.mCustomUserId;
        extras = new HashMap<>(builder.mExtras);
    }

    public static class Builder {

        private CpuLpFontSize mLpFontSize = CpuLpFontSize.REGULAR;
        private boolean mLpDarkMode;
        private String mCustomUserId;
        private final Map<String, String> mExtras = new HashMap<>();

        public Builder() {
        }

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            mLpFontSize = fontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            mLpDarkMode = darkMode;
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            mCustomUserId = customUserId;
            return this;
        }

        public Builder addExtra(String key, String value) {
            mExtras.put(key, value);
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
