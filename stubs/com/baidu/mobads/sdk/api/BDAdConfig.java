// Stand-in for the Baidu mobads SDK: the SDK configuration and its init. The stand-in content
// service needs no set-up, so init only records the values.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

public class BDAdConfig {

    private static final String TAG = "BDAdConfig";

    private final Context mContext;
    private final String mAppName;
    private final String mAppsid;
    private final String mWXAppid;
    private final BDDialogParams mDialogParams;

    private BDAdConfig(Context context, Builder builder) {
        mContext = context == null ? null : context.getApplicationContext();
        mAppName = builder.mAppName;
        mAppsid = builder.mAppsid;
        mWXAppid = builder.mWXAppid;
        mDialogParams = builder.mDialogParams;
    }

    public void init() {
        Log.d(TAG, "init: appName = " + mAppName + ", appsid = " + mAppsid);
    }

    public static class Builder {

        private String mAppName;
        private String mAppsid;
        private String mWXAppid;
        private BDDialogParams mDialogParams;

        public Builder() {
        }

        public Builder setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            mAppsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            mDialogParams = params;
            return this;
        }

        public Builder setWXAppid(String wxAppid) {
            mWXAppid = wxAppid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, this);
        }
    }
}
