/*
 * Hands each incoming intent to the WeChat SDK, which then calls back onReq or onResp. An intent
 * the SDK cannot handle closes the screen at once, and so does every callback.
 */
package com.fenrelix.project.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrelix.project.model.LogicActionEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer screen: a granted sign-in posts the auth code (LogicActionEvent code 0) for
 * WxLoginActivity; every answer closes the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent makes getIntent return the newest answer rather than the one that
        // launched the screen.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A declined or cancelled sign-in, and any other answer type, posts nothing; the screen
        // just closes.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The one-time auth code rides in the event for whatever subscriber handles it.
            EventBus.getDefault().post(new LogicActionEvent(LogicActionEvent.EVENT_WX_LOGIN_SUCCESS_WITH_CODE, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
