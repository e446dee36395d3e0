// Stand-in for the WeChat open SDK: a request the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** Set by the app to match the response to the request; echoed in BaseResp.transaction. */
    public String transaction;

    public abstract int getType();
}
