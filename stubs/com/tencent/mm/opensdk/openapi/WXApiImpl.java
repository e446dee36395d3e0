// Stand-in for the WeChat open SDK (internal): a stand-in WeChat that always grants sign-in.
// sendReq(SendAuth.Req) starts the app's <package>.wxapi.WXEntryActivity with the extras below,
// and handleIntent in that activity reads them back into a SendAuth.Resp with errCode 0, a fresh
// code and the request's state. It signs in one WeChat account on this device, named by the system
// property wx.account (default "wxuser"): each code is "<account>.<random>", which the stand-in
// server maps to that account's openid.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

final class WXApiImpl implements IWXAPI {

    private static final String TAG = "WXApiImpl";

    static final String EXTRA_COMMAND = "wx_standin_command";
    static final String EXTRA_ERR_CODE = "wx_standin_err_code";
    static final String EXTRA_TRANSACTION = "wx_standin_transaction";
    static final String EXTRA_AUTH_CODE = "wx_standin_auth_code";
    static final String EXTRA_AUTH_STATE = "wx_standin_auth_state";

    private final Context mContext;
    private String mRegisteredAppId;

    WXApiImpl(Context context) {
        mContext = context;
    }

    @Override
    public boolean registerApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        mRegisteredAppId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    /** Only SendAuth.Req is served; it needs registerApp first. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req) || mContext == null || TextUtils.isEmpty(mRegisteredAppId)) {
            Log.w(TAG, "sendReq refused: " + req);
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        String packageName = mContext.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"));
        intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_SENDAUTH);
        intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        intent.putExtra(EXTRA_TRANSACTION, auth.transaction);
        intent.putExtra(EXTRA_AUTH_CODE, System.getProperty("wx.account", "wxuser") + "." + UUID.randomUUID());
        intent.putExtra(EXTRA_AUTH_STATE, auth.state);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        return true;
    }

    /** Returns false for an intent that does not come from sendReq. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null
                || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_SENDAUTH) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
        resp.state = intent.getStringExtra(EXTRA_AUTH_STATE);
        handler.onResp(resp);
        return true;
    }
}
