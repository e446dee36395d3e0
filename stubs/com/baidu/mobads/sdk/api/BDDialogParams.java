// Stand-in for the Baidu mobads SDK: download dialog settings. The stand-in offers no downloads,
// so the values are only kept.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {

    private final int mDlDialogType;
    private final int mDlDialogAnimStyle;

    private BDDialogParams(Builder builder) {
        mDlDialogType = builder.mDlDialogType;
        mDlDialogAnimStyle = builder.mDlDialogAnimStyle;
    }

    public static class Builder {

        private int mDlDialogType;
        private int mDlDialogAnimStyle;

        public Builder() {
        }

        public Builder setDlDialogType(int type) {
            mDlDialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            mDlDialogAnimStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams(this);
        }
    }
}
