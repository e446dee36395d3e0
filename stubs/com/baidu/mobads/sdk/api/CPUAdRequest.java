// Stand-in for the Baidu mobads SDK: parameters of a native content-feed request. The stand-in
// content service builds its pages from the channel and page index only, so these are kept as
// they are given.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUAdRequest {

    final int downloadAppConfirmPolicy;
    final CpuLpFontSize lpFontSize;
    final boolean lpDarkMode;
    final String customUserId;
    final String subChannelId;
    final Map<String, String> extras;

    private CPUAdRequest(Builder builder) {
        downloadAppConfirmPolicy = builder.mDownloadAppConfirmPolicy;
        lpFontSize = builder.mLpFontSize;
        lpDarkMode = builder.mLpDarkMode;
        customUserId = builder.mCustomUserId;
        subChannelId = builder.mSubChannelId;
        extras = new HashMap<>(builder.mExtras);
    }

    public static class Builder {

        private int mDownloadAppConfirmPolicy;
        private CpuLpFontSize mLpFontSize = CpuLpFontSize.REGULAR;
        private boolean mLpDarkMode;
        private String mCustomUserId;
        private String mSubChannelId;
        private final Map<String, String> mExtras = new HashMap<>();

        public Builder() {
        }

        public Builder setDownloadAppConfirmPolicy(int policy) {
            mDownloadAppConfirmPolicy = policy;
            return this;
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

        public Builder setSubChannelId(String subChannelId) {
            mSubChannelId = subChannelId;
            return this;
        }

        public Builder addExtra(String key, String value) {
            mExtras.put(key, value);
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
